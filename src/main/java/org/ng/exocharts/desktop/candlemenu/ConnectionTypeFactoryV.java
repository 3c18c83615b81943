package org.ng.exocharts.desktop.candlemenu;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.a_dto.enums.SYNTHETIC_VOLUME;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.support.ChartSettings;

/**
 * Builds the synthetic volume popup of the chart, or of its CPL or CPR profile when the message
 * names one: whether synthetic volume is used ("useSyntheticVolume") and its formula
 * ("syntheticVolumeMode", the SYNTHETIC_VOLUME text), with the "CPL_" or "CPR_" prefix of
 * ConfigParserJson for the profiles.
 */
public class ConnectionTypeFactoryV {

    public static JPopupMenu create(ChartContext context, String message) {
        ChartSettings settings = context.getSettings();
        String prefix = prefixOf(message);
        JPopupMenu menu = new JPopupMenu();
        menu.add(ChartMenus.createToggleItem(context, "Use Synthetic Volume", prefix + "useSyntheticVolume"));
        menu.add(new JSeparator());
        String modeKey = prefix + "syntheticVolumeMode";
        String selected = settings.getString(modeKey);
        ButtonGroup group = new ButtonGroup();
        for (SYNTHETIC_VOLUME mode : SYNTHETIC_VOLUME.values()) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(mode.toString());
            group.add(item);
            item.setSelected(mode.equalsName(selected));
            item.addActionListener(e -> settings.put(modeKey, mode.toString()));
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
            menu.add(item);
        }
        return menu;
    }

    /**
     * "CPL_" or "CPR_" when the message names that layer, e.g. "x:10,y:20,layer:CPL"; otherwise
     * the chart's own keys.
     */
    private static String prefixOf(String message) {
        if (message != null) {
            for (String part : message.split(",")) {
                String layer = part.trim();
                if (layer.equals("layer:CPL") || layer.equals("layer:CPR")) return layer.substring(6) + "_";
            }
        }
        return "";
    }
}
