/*
 * Builds the TPO chart-type submenu, whose check marks reflect and update the integer stored under
 * "TPOChartType" in the chart settings. buildChartTypeMenu reads the stored chart type name and
 * TPO index, turns the index into the CHART_TYPES entry that starts checked, and adds a disabled
 * header, a separator and five mode entries when RuntimeFlags.runtimeToken() returns non-null.
 * createChartTypeItem turns each option into a separator, a header or a checkbox. A checkbox's
 * listener writes that option's index back to the settings, then unchecks the other checkboxes in
 * the same popup so the modes behave like a radio group.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.CHART_TYPES;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.system.TextUtils;

public class TpoChartTypeMenu {
    /**
     * Settings key holding the chart type name; its lookup is the checked entry when the TPO index
     * is 0 or unmatched.
     */
    public static final String chartTypeKey = "chartType";
    /**
     * Settings key holding the TPO mode index (1 to 5) that the listeners write and the switch
     * below reads back.
     */
    public static final String tpoChartTypeKey = "TPOChartType";

    public static JMenu buildChartTypeMenu(ChartContext context, String text) {
        JMenu menu = new JMenu(text);
        ChartSettings settings = context.getSettings();
        String token = RuntimeFlags.runtimeToken();
        String chartTypeName = settings.getString(chartTypeKey);
        CHART_TYPES selected = CHART_TYPES.lookup(chartTypeName);
        // For example, a stored value of 3 checks TPO_UP_DOWN_BARS. Index 0, or any value outside
        // 1 to 5, keeps the lookup by chart type name.
        int chartTypeValue = TextUtils.toInt(settings.getValue(tpoChartTypeKey));

        if (token != null) {
            // The stored TPO chart type index decides which entry is checked
            switch (chartTypeValue) {
                case 0:
                    selected = CHART_TYPES.lookup(chartTypeName);
                    break;
                case 1:
                    selected = CHART_TYPES.TPO_SINGLE_COLOR;
                    break;
                case 2:
                    selected = CHART_TYPES.TPO_HEAT_MAP;
                    break;
                case 3:
                    selected = CHART_TYPES.TPO_UP_DOWN_BARS;
                    break;
                case 4:
                    selected = CHART_TYPES.TPO_DELTA_PER_PRICE;
                    break;
                case 5:
                    selected = CHART_TYPES.TPO_NONE;
                    break;
            }
            // Separator and header options pass through the same factory, so the menu order is
            // exactly the order of these calls.
            menu.add(createChartTypeItem(selected, CHART_TYPES.HEADER_TPO, settings));
            menu.add(createChartTypeItem(selected, CHART_TYPES.SEPARATOR, settings));
            menu.add(createChartTypeItem(selected, CHART_TYPES.TPO_NONE, settings));
            menu.add(createChartTypeItem(selected, CHART_TYPES.TPO_SINGLE_COLOR, settings));
            menu.add(createChartTypeItem(selected, CHART_TYPES.TPO_HEAT_MAP, settings));
            menu.add(createChartTypeItem(selected, CHART_TYPES.TPO_UP_DOWN_BARS, settings));
            menu.add(createChartTypeItem(selected, CHART_TYPES.TPO_DELTA_PER_PRICE, settings));
        }

        return menu;
    }

    private static JComponent createChartTypeItem(CHART_TYPES selected, CHART_TYPES option, ChartSettings settings) {
        String token = RuntimeFlags.runtimeToken();

        // Each call returns a new JSeparator, because a Swing component can belong to only one
        // parent.
        if (token != null && option == CHART_TYPES.SEPARATOR) return new JSeparator();
        if (option == (token != null ? CHART_TYPES.HEADER_TPO : CHART_TYPES.SEPARATOR)) {
            // The header is disabled, so it shows as a title and cannot be chosen.
            JMenuItem header = new JMenuItem(CHART_TYPES.HEADER_TPO.toString());
            header.setEnabled(false);
            return header;
        }

        String label = TextUtils.translate(option.toString());
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(label);
        // Only the option equal to the one resolved from settings starts checked.
        item.setSelected(selected == option);
        item.addActionListener(e -> {
            String token2 = RuntimeFlags.runtimeToken();

            if (token2 != null && option == CHART_TYPES.TPO_SINGLE_COLOR) {
                // Each index written here matches its case in buildChartTypeMenu's switch, so the
                // choice is checked again the next time the menu is built.
                settings.setValue(tpoChartTypeKey, 1);
            }

            if (token2 != null && option == CHART_TYPES.TPO_HEAT_MAP) {
                settings.setValue(tpoChartTypeKey, 2);
            }

            if (token2 != null && option == CHART_TYPES.TPO_UP_DOWN_BARS) {
                settings.setValue(tpoChartTypeKey, 3);
            }

            if (token2 != null && option == CHART_TYPES.TPO_DELTA_PER_PRICE) {
                settings.setValue(tpoChartTypeKey, 4);
            }

            if (token2 != null && option == CHART_TYPES.TPO_NONE) {
                settings.setValue(tpoChartTypeKey, 5);
            }

            // TPO_SETTINGS and TPO_EXPAND_BLOCKS fire an action instead of selecting a mode, and
            // return before the loop that clears the other check marks. buildChartTypeMenu adds
            // neither of them.
            if (token2 != null && option == CHART_TYPES.TPO_SETTINGS) {
                settings.runAction("TPOSettingsModal");
                return;
            }

            if (option == (token2 != null ? CHART_TYPES.TPO_EXPAND_BLOCKS : CHART_TYPES.TPO_SINGLE_COLOR)) {
                settings.runAction("explodeTPOClusters");
                return;
            }

            // Keep only this entry checked within its popup menu
            item.setSelected(true);
            // A JMenu holds its items inside a JPopupMenu, so the walk climbs parents until it
            // reaches that popup. If it finds none, nothing is unchecked.
            Container container = item.getParent();
            JPopupMenu popupMenu = null;

            while (container != null) {
                if (token2 != null) {
                    if (container instanceof JPopupMenu) {
                        popupMenu = (JPopupMenu) container;
                        break;
                    }
                    container = container.getParent();
                }
            }

            if (token2 != null && popupMenu == null) return;

            // Clears every other checkbox among the components SwingGL.getAllComponents returns
            // for the popup. Headers and separators are skipped by the instanceof test.
            for (Component component : SwingGL.getAllComponents(popupMenu)) {
                if (token2 == null) {
                    ((JCheckBoxMenuItem) component).setSelected(false);
                    break;
                }
                if (component instanceof JCheckBoxMenuItem && component != item) {
                    ((JCheckBoxMenuItem) component).setSelected(false);
                }
            }
        });
        // Swing's menu UI reads this client property and keeps the menu open after a click, so the
        // user sees the check mark move.
        item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        return item;
    }
}
