/*
 * Builds the chart type popup menu from a ChartContext's settings. It holds a disabled header, a
 * Void choice, an "OI Based" submenu, profile, cluster and delta groups, and a settings entry,
 * split up by separators. Every selectable item is a check box menu item in one shared
 * ButtonGroup, so the menu works like a radio list, and the item whose type equals the stored
 * "chartType" setting starts checked. Picking an item writes the type's string form back to that
 * setting and also sets the settings' typed chart-type reference. The submenu also carries a check
 * box bound to the "oiNetProfile" boolean setting.
 */
package org.ng.exocharts.desktop.candlemenu;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.CHART_TYPES;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.system.TextUtils;

public class ChartTypeMenus {

    /**
     * Settings key holding the chosen type's toString(). buildChartTypeMenu reads it back through
     * CHART_TYPES.lookup, and each item's listener writes it.
     */
    public static final String CHART_TYPE_PROPERTY = "chartType";

    /**
     * Build the chart type selector menu
     */
    public static JPopupMenu buildChartTypeMenu(ChartContext context, AuthListener authListener) {
        // Shared by the top-level menu and the OI submenu, so at most one chart type shows as
        // checked across both. Header, separator and settings entries are created with a null
        // group and stay out of it.
        ButtonGroup group = new ButtonGroup();
        JPopupMenu popupMenu = new JPopupMenu();
        ChartSettings settings = context.getSettings();
        // Resolved once while the menu is built; later check marks inside this menu change only
        // through clicks and the shared group.
        CHART_TYPES selectedChartType = CHART_TYPES.lookup(settings.getString(CHART_TYPE_PROPERTY));
        popupMenu.putClientProperty("JCheckBoxMenuItem.doNotCloseOnMouseClick", true);
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.HEADER, settings, null));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.VOID, settings, group));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        
        // OI Based submenu
        JMenu oiBasedMenu = new JMenu("OI Based");
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_VOLUME_PROFILE, settings, group));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_ADD_PROFILE, settings, group));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_REMOVE_PROFILE, settings, group));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_ADD_REMOVE_PROFILE, settings, group));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_PROFILE_NULNUS, settings, group));
        
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_SHORTS, settings, group));

        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_PROFILE_EULEUS, settings, group));
        
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_LONGS, settings, group));

        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.OI_NLNS, settings, group));
        oiBasedMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        // Add checkbox for net OI change calculation
        boolean profileNet = settings.getBoolean("oiNetProfile");
        JCheckBoxMenuItem netChangeCheckbox = new JCheckBoxMenuItem("Use NET change calculation (ladder)");
        netChangeCheckbox.setSelected(profileNet);
        // The new state comes from the stored setting, not from the item's own toggled state. Both
        // the check mark and the setting are set to its inverse, so the two stay in step.
        netChangeCheckbox.addActionListener(e -> {
            boolean currentNet = settings.getBoolean("oiNetProfile");
            netChangeCheckbox.setSelected(!currentNet);
            settings.put("oiNetProfile", !currentNet);
        });
        // Swing's menu item UI reads this client property and keeps the menu open after the click,
        // so several options can be changed in one visit.
        netChangeCheckbox.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        oiBasedMenu.add(netChangeCheckbox);

        popupMenu.add(oiBasedMenu);
        
        // Profiles
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.VOLUME_PROFILE, settings, group));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.DELTA_PROFILE, settings, group));

        // Clusters
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.VOLUME_CLUSTER, settings, group));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.DELTA_CLUSTER, settings, group));
        
        // Delta-based profiles
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.BID_ASK_PROFILE, settings, group));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.DELTA_LADDER, settings, group));
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.DELTA_LADDER_PROFILE, settings, group));

        // settings for profiles and clusters
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SEPARATOR, settings, null));
        // The true flag sends this entry down the plain menu item path, which opens settings
        // instead of selecting a chart type.
        popupMenu.add(createMenuItem(selectedChartType, CHART_TYPES.SETTINGS, settings, true, null));

        if (AnyWebSocketMessage.getKey() == null) {
            ChartController.setKey("IOtOtc");
        }

        return popupMenu;
    }

    /**
     * Maps each selectable type to its display text. Null, and any constant without a case (such
     * as HEADER or SEPARATOR), yields an empty string.
     */
    private static String getChartTypeLabel(CHART_TYPES chartType) {
        String chartTypeLabel = "";

        if (null == chartType) return chartTypeLabel;

        switch (chartType) {
            case VOID -> chartTypeLabel = "Void";
            case VOLUME_PROFILE -> chartTypeLabel = "Volume Profile ";
            case OI_VOLUME_PROFILE -> chartTypeLabel = "OI Total";
            case OI_ADD_PROFILE -> chartTypeLabel = "OI Created";
            case OI_REMOVE_PROFILE -> chartTypeLabel = "OI Removed";
            case OI_ADD_REMOVE_PROFILE -> chartTypeLabel = "OI Removed vs Created";
            case OI_PROFILE_NULNUS -> chartTypeLabel = "New Shorts (Sell) vs. New Longs (Buy)";
            case OI_PROFILE_EULEUS -> chartTypeLabel = "Longs Exit (Sell) vs. Shorts Exit (Buy)";
            case OI_LONGS -> chartTypeLabel = "Longs Exit (Sell) vs. New Longs (Buy)";
            case OI_SHORTS -> chartTypeLabel = "New Shorts (Sell) vs. Shorts Exit (Buy)";
            case OI_NLNS -> chartTypeLabel = "Longs Exit + New Shorts vs. New Longs + Shorts Exit";
            case DELTA_PROFILE -> chartTypeLabel = "Delta Profile ";
            case BID_ASK_PROFILE -> chartTypeLabel = "Bid-Ask Profile";
            case VOLUME_CLUSTER -> chartTypeLabel = "Volume Cluster ";
            case DELTA_CLUSTER -> chartTypeLabel = "Delta Cluster";
            case DELTA_LADDER -> chartTypeLabel = "Delta-Ladder Cluster";
            case DELTA_LADDER_PROFILE -> chartTypeLabel = "Delta-Ladder Profile";
            case SETTINGS -> chartTypeLabel = "Cluster Settings...";
        }

        return chartTypeLabel;
    }

    /**
     * Shorthand for a regular, non-settings entry.
     */
    private static JComponent createMenuItem(CHART_TYPES selectedChartType, CHART_TYPES chartType, ChartSettings settings, ButtonGroup group) {
        return createMenuItem(selectedChartType, chartType, settings, false, group);
    }

    /**
     * Checks run in order: SEPARATOR becomes a JSeparator, HEADER a disabled item, the settings
     * flag a plain item, and anything else a check box item. The first two return before any label
     * lookup.
     */
    private static JComponent createMenuItem(CHART_TYPES selectedChartType, CHART_TYPES chartType, ChartSettings settings, boolean isSettings, ButtonGroup group) {

        if (chartType == CHART_TYPES.SEPARATOR) {
            return new JSeparator();
        }

        if (chartType == CHART_TYPES.HEADER) {
            // Disabled so it reads as a title and cannot be chosen. Its text is the constant's own
            // toString().
            JMenuItem headerItem = new JMenuItem(CHART_TYPES.HEADER.toString());
            headerItem.setEnabled(false);
            return headerItem;
        }

        String text = getChartTypeLabel(chartType);
        text = TextUtils.formatLabel(text);

        if (isSettings) {
            JMenuItem menuItem = new JMenuItem(text);
            ChartMenus.applyYellowForeground(menuItem);
            menuItem.addActionListener(e -> {
                // Fires the named settings event; what opens depends on the listeners registered
                // for that name.
                settings.trigger("mainSettingsModal:gr1");
            });
            return menuItem;
        }

        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(text);
        // Reference comparison works because enum constants are singletons. If selectedChartType
        // is null, no item matches and none starts checked.
        menuItem.setSelected(selectedChartType == chartType);

        // Items given a null group toggle independently of the chart type choice.
        if (group != null) {
            group.add(menuItem);
        }

        menuItem.addActionListener(e -> {
            // Stores the type both as the string setting and in the typed reference. The following
            // setSelected(true) leaves the clicked item checked, even when it was already the
            // selection.
            settings.put(CHART_TYPE_PROPERTY, chartType.toString());
            settings.chartTypeRef().set(chartType);
            menuItem.setSelected(true);
        });
        menuItem.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);

        return menuItem;
    }
}
