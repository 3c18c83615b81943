package org.ng.exocharts.desktop.candlemenu;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;

/**
 * Builds the TPO width submenu: one checkable entry per width in pixels, stored as an int under
 * "TPOWidth" (next to "TPOChartType" and "TPOMode" of the other TPO submenus). The entries share one
 * ButtonGroup, so one at most is checked.
 */
public class TpoWidthMenu {
    public static final String tpoWidthKey = "TPOWidth";

    private static final int[] widths = {2, 4, 6, 8, 10, 12, 16, 20};

    public static JMenu create(ChartContext context, String text) {
        JMenu menu = new JMenu(text);
        ChartSettings settings = context.getSettings();
        int selected = settings.getInteger(tpoWidthKey);
        ButtonGroup group = new ButtonGroup();
        for (int width : widths) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(width + " px");
            group.add(item);
            item.setSelected(selected == width);
            item.addActionListener(e -> settings.setValue(tpoWidthKey, width));
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
            menu.add(item);
        }
        return menu;
    }
}
