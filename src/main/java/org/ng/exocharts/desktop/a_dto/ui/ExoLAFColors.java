/*
 * Turns UIManager entries into theme values. color walks a list of keys and returns the first one
 * defined as a Color, hex passes that result through toHex, and number gives the text of a numeric
 * entry. The public getters build on these helpers. getBrowserLAF copies one value per ExoLAF
 * field, mostly through hex with fallback keys, plus a few values derived with ColorFunctions. An
 * entry the theme lacks ends as null from the Color getters and as "" in ExoLAF.
 */
package org.ng.exocharts.desktop.a_dto.ui;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.util.ColorFunctions;

import java.awt.Color;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Colours derived from the current look and feel. Every call reads UIManager again, so results
 * follow a theme switch without caching.
 */
public final class ExoLAFColors {

    /**
     * Only static members, and the private constructor keeps the class from being instantiated.
     */
    private ExoLAFColors() {
    }

    /**
     * "#rrggbb" for opaque colours and "#rrggbbaa" otherwise, which both FlatLaf styles and CSS
     * read. A null colour gives "", the same as an unset ExoLAF value.
     */
    public static String toHex(Color c) {
        // Because hex passes missing keys through here, every undefined theme colour in
        // getBrowserLAF becomes "" rather than null.
        if (c == null) {
            return "";
        }
        // Opaque (255, 128, 0) gives "#ff8000", and the same colour at alpha 128 gives
        // "#ff800080"; %02x pads each channel to two lowercase digits, so 5 becomes "05".
        if (c.getAlpha() == 255) {
            return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
        }
        return String.format("#%02x%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    /**
     * Background of the settings menu column: the panel background shifted 3% away from the
     * content, lighter in dark themes and darker in light ones.
     */
    public static Color getSettingsLeftColor() {
        Color bg = color("Panel.background");
        // Without a panel background there is nothing to derive from, so callers get null, which
        // toHex turns into "".
        if (bg == null) {
            return null;
        }
        // FlatLaf.isLafDark is false when the installed look and feel is not a FlatLaf one, so
        // such themes get the darkened variant.
        return FlatLaf.isLafDark() ? ColorFunctions.lighten(bg, 0.03F) : ColorFunctions.darken(bg, 0.03F);
    }

    /**
     * Text colour of the settings menu entries, as hex for FlatLaf style strings.
     */
    public static String getSettingsLeftMenuColor() {
        // Uses the same keys as mainColorColor, so this string, ExoLAF.mainColor and
        // ExoLAF.mainForeground all resolve to the same value.
        return toHex(mainColorColor());
    }

    /**
     * Secondary text of settings pages, such as prompts and captions.
     */
    public static Color settingColor() {
        // The Exo key lets a theme override the colour; without it the standard disabled label
        // colour is used, and null comes back when neither key is defined.
        return color("Exo.disabledForeground", "Label.disabledForeground");
    }

    /**
     * Main text colour of the theme.
     */
    public static Color mainColorColor() {
        // Exo.mainForeground wins over Label.foreground when the theme defines both.
        return color("Exo.mainForeground", "Label.foreground");
    }

    /**
     * A new ExoLAF filled from the current look and feel, for browser pages to follow the Swing
     * theme. Colours are hex strings as from toHex, sizes and arcs are plain numbers, and values
     * the theme does not define stay "".
     */
    public static ExoLAF getBrowserLAF() {
        // Builds a new object on every call, so a caller holds a snapshot of the theme as it was
        // at that moment.
        ExoLAF laf = new ExoLAF();
        LookAndFeel current = UIManager.getLookAndFeel();
        // With no look and feel installed, the name is left empty rather than null.
        laf.name = current != null ? current.getName() : "";
        laf.isDark = FlatLaf.isLafDark();

        laf.mainColor = toHex(mainColorColor());
        laf.window = hex("window");
        laf.mainBackground = hex("Panel.background");
        laf.mainBackground2 = hex("Table.background");
        laf.mainBackground3 = hex("List.background");
        // Themes without title pane colours fall back to the panel background for both window
        // colours.
        laf.window1 = hex("TitlePane.background", "Panel.background");
        laf.window2 = hex("TitlePane.inactiveBackground", "Panel.background");
        laf.mainForeground = hex("Exo.mainForeground", "Label.foreground");
        laf.mainBorderColor = hex("Exo.mainBorderColor", "Component.borderColor");

        laf.objectsBlackText = hex("Objects.BlackText");
        laf.objectsBlue = hex("Objects.Blue");
        laf.objectsGreen = hex("Objects.Green");
        laf.objectsGreenAndroid = hex("Objects.GreenAndroid");
        laf.objectsGrey = hex("Objects.Grey");
        laf.objectsPink = hex("Objects.Pink");
        laf.objectsPurple = hex("Objects.Purple");
        laf.objectsRed = hex("Objects.Red");
        laf.objectsRedStatus = hex("Objects.RedStatus");
        laf.objectsYellow = hex("Objects.Yellow");
        laf.objectsYellowDark = hex("Objects.YellowDark");
        // The lighter grey needs the Color itself for ColorFunctions.lighten, so color is read
        // here instead of hex; an unset grey leaves the field "".
        Color grey = color("Objects.Grey");
        laf.objectsGreyLigher = grey != null ? toHex(ColorFunctions.lighten(grey, 0.2F)) : "";

        laf.axisCoordBg = hex("ToolTip.background");
        laf.axisCoordColor = hex("ToolTip.foreground");
        // Keys are tried in order: the tooltip border, then the popup border, then the generic
        // component border.
        laf.axisCoordBorderColor = hex("ToolTip.borderColor", "PopupMenu.borderColor", "Component.borderColor");
        // settingsColor and disabledForeground read the same two keys, so within one call they
        // carry the same string.
        laf.settingsColor = toHex(settingColor());
        laf.checkBorderColor = hex("CheckBox.icon.borderColor");
        laf.disabledForeground = hex("Exo.disabledForeground", "Label.disabledForeground");
        laf.disabledForeground2 = hex("Button.disabledText", "Label.disabledForeground");
        // Both plain foregrounds fall back to the label foreground when their component key is
        // missing.
        laf.foreground = hex("Panel.foreground", "Label.foreground");
        laf.embeddedForeground = hex("EditorPane.foreground", "Label.foreground");

        laf.checkSelectedBorderColor = hex("CheckBox.icon.selectedBorderColor");
        laf.checkBoxCheckmarkColor = hex("CheckBox.icon.checkmarkColor");
        laf.checkBoxHoverBackground = hex("CheckBox.icon.hoverBackground");
        // Hover and pressed states on a selected box fall back to the plain selected background
        // when the theme has no value of its own.
        laf.checkBoxHoverSelectedBackground = hex("CheckBox.icon.hoverSelectedBackground", "CheckBox.icon.selectedBackground");
        laf.checkBoxHoverBorderColor = hex("CheckBox.icon.hoverBorderColor");
        laf.checkBoxPressedBackground = hex("CheckBox.icon.pressedBackground");
        laf.checkBoxPressedSelectedBackground = hex("CheckBox.icon.pressedSelectedBackground", "CheckBox.icon.selectedBackground");
        laf.checkBoxIconDisabledCheckmarkColor = hex("CheckBox.icon.disabledCheckmarkColor");
        laf.checkBoxIconDisabledBackground = hex("CheckBox.icon.disabledBackground");
        laf.checkBoxPressedBorderColor = hex("CheckBox.icon.pressedBorderColor");
        laf.checkBoxBackground = hex("CheckBox.icon.background");
        laf.checkBoxSelectedBackground = hex("CheckBox.icon.selectedBackground");

        laf.groupSeparatorColor = hex("Separator.foreground");
        laf.separatorForeground = hex("Separator.foreground");
        laf.infoColor = hex("info");
        laf.componentBorderColor = hex("Component.borderColor");
        laf.activeCaptionBorder = hex("activeCaptionBorder");
        laf.componentErrorFocusedBorderColor = hex("Component.error.focusedBorderColor");
        laf.componentWarningFocusedBorderColor = hex("Component.warning.focusedBorderColor");
        laf.componentSuccessFocusedBorderColor = hex("Component.success.focusedBorderColor");

        laf.textFieldBackground = hex("TextField.background");
        laf.textFieldForeground = hex("TextField.foreground");
        laf.textFieldInactiveForeground = hex("TextField.inactiveForeground");
        // Arcs and widths are numbers, not colours: an Integer 5 becomes "5", a Float 1.5 becomes
        // "1.5", and any non-number entry becomes "".
        laf.textComponentArc = number("TextComponent.arc");
        laf.componentFocusWidth = number("Component.focusWidth");
        laf.componentFocusColor = hex("Component.focusColor");
        laf.componentDisabledBorderColor = hex("Component.disabledBorderColor");
        laf.gridColor = hex("Table.gridColor");
        // The crosshair takes the standard disabled label colour directly, without the Exo
        // override that disabledForeground honours.
        laf.crossHairColor = hex("Label.disabledForeground");
        laf.componentFocusedBorderColor = hex("Component.focusedBorderColor");

        laf.spinnerButtonBackground = hex("Spinner.buttonBackground");
        laf.spinnerButtonArrowColor = hex("Spinner.buttonArrowColor");
        laf.spinnerButtonHoverArrowColor = hex("Spinner.buttonHoverArrowColor");
        // infoBlue prefers the info focus border colour and otherwise takes the palette blue.
        laf.infoBlue = hex("Component.info.focusedBorderColor", "Objects.Blue");
        laf.linkColor = hex("Component.linkColor");

        laf.tableBackground = hex("Table.background");
        laf.tableSelectionInactiveBackground = hex("Table.selectionInactiveBackground");
        laf.tableSelectionInactiveForeground = hex("Table.selectionInactiveForeground");
        laf.tableHeaderBottomSeparatorColor = hex("TableHeader.bottomSeparatorColor");
        laf.tableForeground = hex("Table.foreground");

        laf.comboBoxBackground = hex("ComboBox.background");
        laf.comboBoxForeground = hex("ComboBox.foreground");
        laf.comboBoxSelectionBackground = hex("ComboBox.selectionBackground");
        laf.comboBoxSelectionForeground = hex("ComboBox.selectionForeground");
        laf.comboBoxButtonBackground = hex("ComboBox.buttonBackground");
        laf.comboBoxButtonArrowColor = hex("ComboBox.buttonArrowColor");
        laf.comboBoxButtonHoverArrowColor = hex("ComboBox.buttonHoverArrowColor");
        laf.comboBoxDisabledBackground = hex("ComboBox.disabledBackground");
        laf.comboBoxDisabledForeground = hex("ComboBox.disabledForeground");

        laf.treeSelectionBackground = hex("Tree.selectionBackground");
        laf.treeSelectionForeground = hex("Tree.selectionForeground");
        laf.treeSelectionForeground2 = hex("Tree.selectionInactiveForeground");
        // The disabled text pane background falls back to the disabled text field background.
        laf.textPaneDisabledBackground = hex("TextPane.disabledBackground", "TextField.disabledBackground");

        laf.buttonDefaultHoverBorderColor = hex("Button.default.hoverBorderColor");
        laf.buttonDefaultForegroundColor = hex("Button.default.foreground");
        laf.buttonDefaultBackgroundColor = hex("Button.default.background");
        laf.buttonDefaultHoverBackgroundColor = hex("Button.default.hoverBackground");
        laf.buttonDefaultPressedBackgroundColor = hex("Button.default.pressedBackground");
        laf.buttonDefaultBorderColor = hex("Button.default.borderColor");
        laf.buttonDefaultHoverBorderColorColor = hex("Button.default.hoverBorderColor");
        laf.buttonDefaultFocusedBorderColor = hex("Button.default.focusedBorderColor");
        laf.buttonDisabledBackground = hex("Button.disabledBackground");
        laf.buttonDisabledSelectedBackground = hex("Button.disabledSelectedBackground");
        // Same keys, in the same order, as mainBorderColor above.
        laf.exoMainBorderColor = hex("Exo.mainBorderColor", "Component.borderColor");
        laf.helpButtonBorderColor = hex("HelpButton.borderColor");
        laf.buttonBorderColor = hex("Button.borderColor");

        laf.MenuBarHoverBackground = hex("MenuBar.hoverBackground");
        laf.MenuBarForeground = hex("MenuBar.foreground");
        laf.popupMenuBackground = hex("PopupMenu.background");
        laf.popupMenuForeground = hex("PopupMenu.foreground");
        laf.popupMenuHoverScrollArrowBackground = hex("PopupMenu.hoverScrollArrowBackground");
        laf.popupMenuBorderColor = hex("PopupMenu.borderColor");
        laf.toolbarHoverBackground = hex("Button.toolbar.hoverBackground");
        laf.ToolTipBackground = hex("ToolTip.background");
        // ToolTipBorder stops at the popup border; unlike axisCoordBorderColor, it does not fall
        // through to Component.borderColor.
        laf.ToolTipBorder = hex("ToolTip.borderColor", "PopupMenu.borderColor");
        laf.ToolTipForeground = hex("ToolTip.foreground");
        laf.buttonBackground = hex("Button.background");
        laf.buttonForeground = hex("Button.foreground");
        laf.buttonHoverBackground = hex("Button.hoverBackground");

        laf.internalFrameBorderColor = hex("InternalFrame.borderColor");
        laf.internalFrameActiveBorderColor = hex("InternalFrame.activeBorderColor");
        laf.internalFrameInactiveBorderColor = hex("InternalFrame.inactiveBorderColor");
        laf.internalFrameBorderLight = hex("InternalFrame.borderLight");
        laf.internalFrameBorderHighlight = hex("InternalFrame.borderHighlight");

        laf.menuBarBorderColor = hex("MenuBar.borderColor");
        laf.menuItemBackground = hex("MenuItem.background");
        laf.menuItemCheckBackground = hex("MenuItem.checkBackground");
        laf.menuItemDisabledForeground = hex("MenuItem.disabledForeground");
        laf.menuItemForeground = hex("MenuItem.foreground");
        laf.menuItemSelectionBackground = hex("MenuItem.selectionBackground");
        laf.menuItemSelectionForeground = hex("MenuItem.selectionForeground");
        laf.menuItemUnderlineSelectionBackground = hex("MenuItem.underlineSelectionBackground");
        laf.menuItemUnderlineSelectionCheckBackground = hex("MenuItem.underlineSelectionCheckBackground");
        laf.menuItemUnderlineSelectionColor = hex("MenuItem.underlineSelectionColor");

        laf.windowBorder = hex("windowBorder");
        laf.rootPaneInactiveBorderColor = hex("RootPane.inactiveBorderColor");
        laf.rootPaneActiveBorderColor = hex("RootPane.activeBorderColor");
        laf.activeCaption = hex("activeCaption");

        // The theme's own accent first, then the icon palette colour closest to each name.
        laf.demoAccentDefault = hex("Component.accentColor");
        laf.demoAccentBlue = hex("Actions.Blue");
        laf.demoAccentGreen = hex("Actions.Green");
        laf.demoAccentPurple = hex("Objects.Purple");
        laf.demoAccentYellow = hex("Actions.Yellow");
        laf.demoAccentRed = hex("Actions.Red");
        laf.demoAccentOrange = hex("Objects.YellowDark");

        laf.scrollBarTrack = hex("ScrollBar.track");
        laf.scrollBarThumb = hex("ScrollBar.thumb");
        // The thumb arc goes through number, so the browser theme gets plain digits or "".
        laf.scrollBarThumbArc = number("ScrollBar.thumbArc");
        laf.hoverTrackColor = hex("ScrollBar.hoverTrackColor");
        laf.hoverThumbColor = hex("ScrollBar.hoverThumbColor");
        laf.pressedTrackColor = hex("ScrollBar.pressedTrackColor");
        laf.pressedThumbColor = hex("ScrollBar.pressedThumbColor");

        // Derived from Panel.background as in getSettingsLeftColor; toHex gives "" when that key
        // is unset.
        laf.settingsLeftBackground = toHex(getSettingsLeftColor());
        // Exo toolbar keys come first, then FlatLaf's toolbar keys, for both selected colours.
        laf.selectedForeground = hex("Exo.toolbar.selectedForeground", "Button.toolbar.selectedForeground");
        laf.listSelectionForeground = hex("List.selectionForeground");
        laf.selectedBackground = hex("Exo.toolbar.selectedBackground", "Button.toolbar.selectedBackground");
        laf.settingsMenuColor = getSettingsLeftMenuColor();

        laf.tabbedPaneUnderlineColor = hex("TabbedPane.underlineColor");
        laf.tabbedPaneSelectedBackground = hex("TabbedPane.selectedBackground", "TabbedPane.background");
        laf.tabbedPaneContentAreaColor = hex("TabbedPane.contentAreaColor");
        laf.tabbedPaneForeground = hex("TabbedPane.foreground");

        laf.searchFieldSearchIconColor = hex("SearchField.searchIconColor");
        laf.searchFieldSearchIconHoverColor = hex("SearchField.searchIconHoverColor");
        laf.searchFieldSearchIconPressedColor = hex("SearchField.searchIconPressedColor");
        laf.searchFieldClearIconColor = hex("SearchField.clearIconColor");
        laf.searchFieldClearIconHoverColor = hex("SearchField.clearIconHoverColor");
        laf.searchFieldClearIconPressedColor = hex("SearchField.clearIconPressedColor");

        laf.actionsRed = hex("Actions.Red");
        laf.actionsBlue = hex("Actions.Blue");
        laf.actionsGreen = hex("Actions.Green");
        laf.actionsYellow = hex("Actions.Yellow");
        laf.actionsGreyInline = hex("Actions.GreyInline");
        laf.actionsGrey = hex("Actions.Grey");

        laf.componentAccentColor = hex("Component.accentColor");
        Color accent = color("Component.accentColor");
        // ColorFunctions.fade sets the alpha to half, so the hex takes the eight-digit form: an
        // opaque (38, 117, 191) accent becomes "#2675bf80".
        laf.componentAccentColorFaded = accent != null ? toHex(ColorFunctions.fade(accent, 0.5F)) : "";
        // A custom accent key comes first, then the standard accent.
        laf.componentAccentColor2 = hex("Component.custom.accentColor", "Component.accentColor");

        // Field names stand for the UIManager keys with '.' written as '_'.
        laf.ToggleButton_highlight = hex("ToggleButton.highlight");
        laf.ToggleButton_tab_hoverBackground = hex("ToggleButton.tab.hoverBackground");
        laf.ToggleButton_disabledBackground = hex("ToggleButton.disabledBackground");
        laf.ToggleButton_tab_focusBackground = hex("ToggleButton.tab.focusBackground");
        laf.ToggleButton_tab_underlineColor = hex("ToggleButton.tab.underlineColor");
        laf.ToggleButton_background = hex("ToggleButton.background");
        laf.ToggleButton_toolbar_hoverBackground = hex("ToggleButton.toolbar.hoverBackground");
        laf.ToggleButton_disabledSelectedBackground = hex("ToggleButton.disabledSelectedBackground");
        laf.ToggleButton_toolbar_selectedBackground = hex("ToggleButton.toolbar.selectedBackground");
        laf.ToggleButton_selectedBackground = hex("ToggleButton.selectedBackground");
        laf.ToggleButton_tab_disabledUnderlineColor = hex("ToggleButton.tab.disabledUnderlineColor");
        laf.ToggleButton_disabledText = hex("ToggleButton.disabledText");
        laf.ToggleButton_foreground = hex("ToggleButton.foreground");
        laf.ToggleButton_selectedForeground = hex("ToggleButton.selectedForeground");
        return laf;
    }

    /**
     * The first of the keys the theme defines as a colour, or null.
     */
    private static Color color(String... keys) {
        // The first key holding a Color wins, so callers list keys from most to least specific.
        for (String key : keys) {
            // UIManager.getColor gives null both for a missing key and for an entry that is not a
            // Color, so either case moves on to the next key.
            Color c = UIManager.getColor(key);
            if (c != null) {
                return c;
            }
        }
        // An empty key list, or keys none of which are defined, gives null.
        return null;
    }

    private static String hex(String... keys) {
        // Wraps color for getBrowserLAF's string fields; only the first defined key is formatted.
        return toHex(color(keys));
    }

    private static String number(String key) {
        // UIManager.get can return any type; a numeric string such as "5" is not a Number, so it
        // gives "".
        Object value = UIManager.get(key);
        return value instanceof Number ? value.toString() : "";
    }
}
