package org.ng.exocharts.desktop.candlemenu;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.DELTA_CLUSTER_MAX_TYPE;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;

/**
 * Builds the delta cluster popup: how the delta clusters are scaled ("deltaClusterMode", one of
 * DELTA_CLUSTER_MAX_TYPE, stored by its constant name as ConfigParserJson holds it), whether they
 * are coloured by delta ("deltaClusterByDelta"), and the cluster settings.
 */
public class ConnectionTypeFactoryD {
    public static final String deltaClusterModeKey = "deltaClusterMode";

    public static JPopupMenu create(ChartContext context) {
        ChartSettings settings = context.getSettings();
        JPopupMenu menu = new JPopupMenu();
        ButtonGroup group = new ButtonGroup();
        String selected = settings.getString(deltaClusterModeKey);
        for (DELTA_CLUSTER_MAX_TYPE type : DELTA_CLUSTER_MAX_TYPE.values()) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(type.toString());
            group.add(item);
            item.setSelected(type.name().equals(selected));
            item.addActionListener(e -> settings.put(deltaClusterModeKey, type.name()));
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
            menu.add(item);
        }
        menu.add(new JSeparator());
        menu.add(ChartMenus.createToggleItem(context, "Delta Cluster by Delta", "deltaClusterByDelta"));
        menu.add(new JSeparator());
        JMenuItem open = new JMenuItem("Cluster Settings...");
        ChartMenus.applyYellowForeground(open);
        open.addActionListener(e -> settings.trigger("mainSettingsModal:gr1"));
        menu.add(open);
        return menu;
    }
}
