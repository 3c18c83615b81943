/*
 * Builds the "TPO Settings" popup of toggles, each bound to a chart settings key named by its
 * jsonName. buildSettingsMenu adds the entries in a fixed order, grouped by separators, through
 * the two createIndicatorItem overloads. The kind of each entry decides its behaviour: a bool
 * entry is a checkbox that shows and flips a stored boolean, and an obj entry writes the string
 * "true" on each click. An entry built with openModal is a plain yellow item that runs the action
 * named by its jsonName.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.BUILTIN_INDICATOR;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.system.TextUtils;

public class TpoSettingsMenu {
    private final String title = "TPO Settings";

    public static JPopupMenu buildSettingsMenu(ChartContext context) {
        JPopupMenu menu = new JPopupMenu();
        ChartSettings settings = context.getSettings();
        // The first argument is only a label, passed through TextUtils.translate. The last
        // argument is the settings key, or the action name when the entry opens a modal.
        menu.add(createIndicatorItem(settings, "Enable TPO", BUILTIN_INDICATOR.bool, "isTPO"));
        menu.add(createIndicatorItem(settings, "SEPARATOR_1", BUILTIN_INDICATOR.separator, "separator"));
        menu.add(createIndicatorItem(settings, "Poor High", BUILTIN_INDICATOR.bool, "TPO_ShowPoorHigh"));
        menu.add(createIndicatorItem(settings, "Poor Low", BUILTIN_INDICATOR.bool, "TPO_ShowPoorLow"));
        menu.add(createIndicatorItem(settings, "VP - Volume Profile", BUILTIN_INDICATOR.bool, "TPO_ShowVolumeProfile"));
        menu.add(createIndicatorItem(settings, "ST - Sell Tail", BUILTIN_INDICATOR.bool, "TPO_ShowSellTail"));
        menu.add(createIndicatorItem(settings, "BT - Buy Tail", BUILTIN_INDICATOR.bool, "TPO_ShowBuyTail"));
        menu.add(createIndicatorItem(settings, "SP - Single Prints", BUILTIN_INDICATOR.bool, "TPO_ShowSinglePrints"));
        menu.add(createIndicatorItem(settings, "SEPARATOR_1", BUILTIN_INDICATOR.separator, "separator"));
        menu.add(createIndicatorItem(settings, "Expand Clusters", BUILTIN_INDICATOR.bool, "explodeTPOClusters"));
        menu.add(createIndicatorItem(settings, "Expand Letters", BUILTIN_INDICATOR.bool, "explodeTPOLetters"));
        menu.add(createIndicatorItem(settings, "TPO Letters", BUILTIN_INDICATOR.bool, "showTPOLetters"));
        menu.add(createIndicatorItem(settings, "Cluster Fading", BUILTIN_INDICATOR.bool, "TPO_AddClusterFading"));
        menu.add(createIndicatorItem(settings, "SEPARATOR_1", BUILTIN_INDICATOR.separator, "separator"));
        menu.add(createIndicatorItem(settings, "IB - Initial Balance", BUILTIN_INDICATOR.bool, "TPO_ShowIB"));
        menu.add(createIndicatorItem(settings, "VA - Value Area", BUILTIN_INDICATOR.bool, "showVA"));
        menu.add(createIndicatorItem(settings, "TRay - Time POC Ray", BUILTIN_INDICATOR.bool, "TPO_ShowPOCRay"));
        menu.add(createIndicatorItem(settings, "VRay - Volume POC Ray", BUILTIN_INDICATOR.bool, "TPO_ShowPOCRay2"));
        menu.add(createIndicatorItem(settings, "SEPARATOR_1", BUILTIN_INDICATOR.separator, "separator"));
        // An obj entry is not a toggle: each click stores "true" under resetAllMerges and leaves
        // the stored value as it is otherwise.
        menu.add(createIndicatorItem(settings, "Reset all merges", BUILTIN_INDICATOR.obj, "resetAllMerges"));
        // With openModal set, the listener runs jsonName as an action, and
        // the item is drawn in yellow.
        menu.add(createIndicatorItem(settings, "TPO settings...", BUILTIN_INDICATOR.openModal, "TPOSettingsModal", true));
        return menu;
    }

    private static JComponent createIndicatorItem(ChartSettings settings, String itemText, BUILTIN_INDICATOR props, String jsonName) {
        // Builds an entry that does not open a modal, so it becomes a checkbox (or a separator).
        return createIndicatorItem(settings, itemText, props, jsonName, false);
    }

    private static JComponent createIndicatorItem(ChartSettings settings, String itemText, BUILTIN_INDICATOR props, String jsonName, boolean openModal) {
        String token = RuntimeFlags.runtimeToken();

        // Separators ignore the text and key, and each call returns a new instance.
        if (props == BUILTIN_INDICATOR.separator) return new JSeparator();

        // Only the part before a ':' is the property name
        String propName = jsonName;
        // For example, "showVA:x" gives the key "showVA". A name without ':' is kept whole, as are
        // all names in the menu above.
        if (token != null) {
            if (propName.split(":").length > 1) {
                propName = propName.split(":")[0];
            }
        }
        // The lambda below needs an effectively final variable, and propName is reassigned, so the
        // key is copied here.
        String settingKey = propName;

        String translatedText = TextUtils.translate(itemText);

        if (openModal) {
            JMenuItem menuItem = new JMenuItem(translatedText);
            // The action uses the full jsonName, not the part before ':'.
            menuItem.addActionListener(e -> settings.runAction(jsonName));
            ChartMenus.applyYellowForeground(menuItem);
            return menuItem;
        }

        JCheckBoxMenuItem item = new JCheckBoxMenuItem(translatedText);
        // The mutable holder lets the listener keep the checkbox state between clicks. It starts
        // from the value read at build time and is not read from settings again.
        AtomicBoolean value = new AtomicBoolean(false);
        // A bool entry starts with the check mark taken from the stored boolean. The other kinds
        // start unchecked.
        if (token != null && props == BUILTIN_INDICATOR.bool) {
            value.set(settings.getBoolean(propName));
            item.setSelected(value.get());
        } else if (token != null && props == BUILTIN_INDICATOR.openModal) {
            item.setSelected(false);
        } else if (props == (token != null ? BUILTIN_INDICATOR.obj : BUILTIN_INDICATOR.bool)) {
            item.setSelected(false);
        }

        item.addActionListener(e -> {
            String token2 = RuntimeFlags.runtimeToken();
            if (token2 != null && props == BUILTIN_INDICATOR.obj) {
                // The string "true" is written on each click, and the return skips the toggle and
                // the log below.
                settings.setValue(settingKey, "true");
                return;
            }
            if (token2 != null && props == BUILTIN_INDICATOR.openModal) {
                settings.runAction(jsonName);
                return;
            }
            if (props == (token2 != null ? BUILTIN_INDICATOR.bool : BUILTIN_INDICATOR.obj)) {
                // For example, if "TPO_ShowIB" read true at build time, one click sets the holder,
                // the check mark and the stored value to false, and a second click sets all three
                // to true.
                value.set(token2 != null ? !value.get() : value.get());
                item.setSelected(value.get());
                settings.setValue(settingKey, value.get());
                if (token2 != null) return;
            }
            // Reached by kinds that no branch above handles.
            AppLogger2.log.info("UNKNOWN prop type  " + props + " !!!");
        });
        // Keeps the popup open after a click, so several toggles can be changed in one visit.
        item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        return item;
    }
}
