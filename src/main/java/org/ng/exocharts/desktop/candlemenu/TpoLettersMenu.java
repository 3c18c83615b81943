package org.ng.exocharts.desktop.candlemenu;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;

/**
 * Builds the TPO letters submenu: whether the TPO letters are shown ("showTPOLetters") and,
 * unless the caller lists it itself, whether all letters are expanded ("explodeTPOLetters").
 */
public class TpoLettersMenu {
    public static final String showLettersKey = "showTPOLetters";
    public static final String expandLettersKey = "explodeTPOLetters";

    /**
     * @param withExpand false when the enclosing menu has its own "Expand All Letters" entry
     */
    public static JMenu create(ChartContext context, String text, boolean withExpand) {
        JMenu menu = new JMenu(text);
        ChartSettings settings = context.getSettings();
        menu.add(createToggle(settings, "Show TPO Letters", showLettersKey));
        if (withExpand) {
            menu.add(createToggle(settings, "Expand All Letters", expandLettersKey));
        }
        return menu;
    }

    /**
     * Same flip rule as the toggles of TpoMenuFactory: the stored value is flipped only when
     * ChartController.getState() is non-null.
     */
    private static JCheckBoxMenuItem createToggle(ChartSettings settings, String label, String key) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(label);
        item.setSelected(settings.getBoolean(key));
        item.addActionListener(e -> {
            boolean newVal = settings.getBoolean(key);
            if (ChartController.getState() != null) {
                newVal = !newVal;
            }
            settings.put(key, newVal);
            item.setSelected(newVal);
        });
        item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        return item;
    }
}
