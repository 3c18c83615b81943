/*
 * Builds a Swing popup menu for choosing the directional candle type, reading the current choice
 * and its on/off flag from ChartSettings and writing the new choice back when an item is clicked.
 * buildMenu reads the settings once, resolves the current type with lookup, and passes it with
 * each entry, in a fixed order, to createTypeMenuItem. That method turns SEPARATOR entries into
 * separators, HEADER into a disabled title, and other types into check items. A check item's
 * listener stores the picked type and unchecks the other check items in the popup, so only one
 * stays checked.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.DIRECTIONAL_CANDLE_TYPES;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Builds the popup menu for selecting candle (directional) types.
 */
public class CandleTypeMenu {

    /** The settings key under which the selected candle type is stored. */
    public static final String CANDLE_TYPE_KEY = "directionCandleType";

    /**
     * Builds the popup menu for selecting directional candle types.
     *
     * @param chartContext the chart context providing the settings
     * @return the popup menu
     */
    public static JPopupMenu buildMenu(ChartContext chartContext) {
        JPopupMenu menu = new JPopupMenu();
        ChartSettings settings = chartContext.getSettings();
        String modeName = settings.getString(CANDLE_TYPE_KEY);
        // When this flag is false, createTypeMenuItem treats the current type as NONE, so the
        // "Void" item is shown checked whatever type is stored.
        boolean enabled = settings.getBoolean("showDirectionCandle");
        DIRECTIONAL_CANDLE_TYPES currentType = DIRECTIONAL_CANDLE_TYPES.lookup(modeName);
        // The order of these calls is the order of the menu rows; each SEPARATOR call builds a
        // fresh JSeparator because one Swing component can have only one parent.
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.HEADER, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.SEPARATOR, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.NONE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.CANDLE_BOX, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.MONO_CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.FLAT_BOX, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.BORDER_BOX, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.BOX, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.MONO_BOX, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.EXO_CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.SEPARATOR, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.BODY_HL, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.BODY_OC, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.SEPARATOR, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.EMBED_OC, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.SEPARATOR, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.BAR_CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.MONO_BAR_CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.EMBED_BAR_CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.MONO_EMBED_BAR_CANDLE, settings, enabled));
        menu.add(createTypeItem(currentType, DIRECTIONAL_CANDLE_TYPES.SEPARATOR, settings, enabled));
        // Settings item
        menu.add(createTypeMenuItem(currentType, DIRECTIONAL_CANDLE_TYPES.SETTINGS, settings, enabled, true));
        return menu;
    }

    /**
     * Maps a type to its display text, with an empty string for null; types without a case here,
     * such as HEADER or SETTINGS, fall back to toString().
     */
    private static String typeLabel(DIRECTIONAL_CANDLE_TYPES type) {
        if (type == null) return "";
        String label = type.toString();
        switch (type) {
            case NONE:
                label = "Void";
                break;
            case MONO_CANDLE:
                label = "Mono";
                break;
            case CANDLE_BOX:
                label = "Color";
                break;
            case BORDER_BOX:
                label = "Flat Border";
                break;
            case FLAT_BOX:
                label = "Flat";
                break;
            case CANDLE:
                label = "Side OHLC";
                break;
            case BODY_OC:
                label = "Side OC";
                break;
            case BODY_HL:
                label = "Side HL";
                break;
            case EMBED_OC:
                label = "Bid-Ask Center";
                break;
            case BOX:
                label = "Box Color";
                break;
            case MONO_BOX:
                label = "Box Mono";
                break;
            case BAR_CANDLE:
                label = "Bar";
                break;
            case MONO_BAR_CANDLE:
                label = "Bar Mono";
                break;
            case EMBED_BAR_CANDLE:
                label = "Bar Side";
                break;
            case MONO_EMBED_BAR_CANDLE:
                label = "Bar Side Mono";
                break;
            case EXO_CANDLE:
                label = "Exo Candle";
                break;
        }
        return label;
    }

    private static JComponent createTypeItem(DIRECTIONAL_CANDLE_TYPES currentType, DIRECTIONAL_CANDLE_TYPES type,
             ChartSettings settings, boolean enabled) {
        // Fixes isYellow to false, so every entry built here is a separator, a header or a check
        // item.
        return createTypeMenuItem(currentType, type, settings, enabled, false);
    }

    private static JComponent createTypeMenuItem(DIRECTIONAL_CANDLE_TYPES currentType, DIRECTIONAL_CANDLE_TYPES type,
             ChartSettings settings, boolean enabled, boolean isYellow) {
        // With CBColored off, a stored colored type is shown as its mono counterpart; for example,
        // a stored BAR_CANDLE checks the "Bar Mono" row. Only this call's local copy changes, not
        // the stored setting.
        if (!settings.getBoolean("CBColored")) {
            if (DIRECTIONAL_CANDLE_TYPES.CANDLE_BOX == (currentType)) currentType = DIRECTIONAL_CANDLE_TYPES.MONO_CANDLE;
            else if (DIRECTIONAL_CANDLE_TYPES.BOX == (currentType)) currentType = DIRECTIONAL_CANDLE_TYPES.MONO_BOX;
            else if (DIRECTIONAL_CANDLE_TYPES.BAR_CANDLE == (currentType)) currentType = DIRECTIONAL_CANDLE_TYPES.MONO_BAR_CANDLE;
            else if (DIRECTIONAL_CANDLE_TYPES.EMBED_BAR_CANDLE == (currentType)) currentType = DIRECTIONAL_CANDLE_TYPES.MONO_EMBED_BAR_CANDLE;
        }
        // This runs after the color mapping, so a disabled display always wins and leaves only
        // NONE able to match.
        if (!enabled) currentType = DIRECTIONAL_CANDLE_TYPES.NONE;
        // Separators and headers return before any label or listener is built, so the flags above
        // have no effect on them.
        if (DIRECTIONAL_CANDLE_TYPES.SEPARATOR == (type)) {
            return new JSeparator();
        } else if (DIRECTIONAL_CANDLE_TYPES.HEADER == (type)) {
            JMenuItem item = new JMenuItem(type.toString());
            item.setEnabled(false);
            return item;
        }
        String label = TextUtils.formatLabel(typeLabel(type));
        // The yellow item only fires the "mainSettingsModal:gr15" trigger and never touches
        // CANDLE_TYPE_KEY.
        if (isYellow) {
            JMenuItem item = new JMenuItem(label);
            ChartMenus.applyYellowForeground(item);
            item.addActionListener(e -> settings.trigger("mainSettingsModal:gr15"));
            return item;
        } else {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(label);
            // The comparison uses the adjusted currentType, so the checked row can differ from the
            // raw stored value.
            item.setSelected(currentType == type);
            // The lambda cannot reassign a local variable, so this holder carries this item's own
            // toggle state between clicks.
            AtomicBoolean clusterBgSelected = new AtomicBoolean(false);
            // A CANDLE_BG item reflects the showClusterBG flag instead of the current candle type.
            if (type == DIRECTIONAL_CANDLE_TYPES.CANDLE_BG) {
                clusterBgSelected.set(settings.getBoolean("showClusterBG"));
                item.setSelected(clusterBgSelected.get());
            }
            item.addActionListener(e -> {
                if (type == DIRECTIONAL_CANDLE_TYPES.CANDLE_BG) {
                    // This toggles the item independently of the other rows. Starting from false,
                    // a click checks the item, writes showClusterBG as true and stores true. The
                    // return skips the type write and leaves the other rows checked.
                    item.setSelected(!clusterBgSelected.get());
                    settings.setValue("showClusterBG", Boolean.valueOf(!clusterBgSelected.get()));
                    clusterBgSelected.set(!clusterBgSelected.get());
                    return;
                }
                // The name is saved as a string under CANDLE_TYPE_KEY before the typed property is
                // set, so both hold the same type.
                settings.setValue(CANDLE_TYPE_KEY, type.toString());
                settings.candleTypeProperty().set(type);
                // The item is forced checked because clicking an already checked item would
                // otherwise uncheck it and leave no row selected.
                item.setSelected(true);
                // Uncheck all other type items in popup
                Container parent = item.getParent();
                JPopupMenu popup = null;
                // The walk continues to the root and keeps the last JPopupMenu found, so an item
                // inside a nested menu still reaches the outermost popup.
                while (parent != null) {
                    if (parent instanceof JPopupMenu) popup = (JPopupMenu) parent;
                    parent = parent.getParent();
                }
                // An item not yet placed in a popup has no siblings to clear, so the listener
                // stops after saving the choice.
                if (popup == null) return;
                // This unchecks every other check item that SwingGL returns for the popup,
                // including a CANDLE_BG toggle if one is present.
                for (Component comp : SwingGL.getAllComponents(popup)) {
                    if (!(comp instanceof JCheckBoxMenuItem)) continue;
                    if (comp != item) ((JCheckBoxMenuItem) comp).setSelected(false);
                }
            });
            // This Swing client property keeps the popup open after a click, so the user sees the
            // changed check marks right away and can pick again.
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
            return item;
        }
    }
}
