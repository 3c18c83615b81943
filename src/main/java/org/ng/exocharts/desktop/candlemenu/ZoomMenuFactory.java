package org.ng.exocharts.desktop.candlemenu;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.ng.exocharts.desktop.adaptive.ThousandsFormatter;
import org.ng.exocharts.desktop.menu.ChartContext;

/**
 * Builds the zoom popup with one check-box item per fixed factor. All items share one ButtonGroup,
 * so at most one is checked at a time.
 */
public class ZoomMenuFactory {


    /**
     * Create the zoom menu
     */
    public static JPopupMenu createZoomMenu(ChartContext context) {

        var zoomGroup = new ButtonGroup();

        var popupMenu = new JPopupMenu();

        // Menu items for small zoom values
        popupMenu.add(createZoomItem(context, 0.1, zoomGroup));
        popupMenu.add(createZoomItem(context, 0.5, zoomGroup));
        popupMenu.add(createZoomItem(context, 1.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 2.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 4.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 10.0, zoomGroup));
        // Add a separator
        popupMenu.add(new JSeparator());

        // Menu items for relatively large zoom values
        popupMenu.add(createZoomItem(context, 50.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 100.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 500.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 1000.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 2000.0, zoomGroup));
        popupMenu.add(new JSeparator());

        // Menu items for very large zoom values
        popupMenu.add(createZoomItem(context, 5000.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 10000.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 20000.0, zoomGroup));
        popupMenu.add(createZoomItem(context, 50000.0, zoomGroup));
        popupMenu.add(new JSeparator());
        return popupMenu;
    }

    /**
     * Given a zoom value and a button group, create a check box menu item
     * that sets this zoom on the context and is selected when it is the current zoom.
     */
    private static JMenuItem createZoomItem(ChartContext context, double value, ButtonGroup group) {

        var tag = ChartController.getTag();
        String menuItemTitle;
        if (tag != null) {
            // Factors of 1 or more are truncated to int and formatted by ThousandsFormatter. Smaller
            // ones such as 0.1 show their plain double text.
            if (value >= 1.0) {
                menuItemTitle = "" + ThousandsFormatter.format(((int) value));
            } else {
                menuItemTitle = "" + value;
            }
        } else {
            menuItemTitle = "" + value;
        }

        // Menu item for zoom
        var item = new JCheckBoxMenuItem(menuItemTitle);
        group.add(item);
        // The listener calls getTag() when the item is clicked, not when it is built.
        item.addActionListener((ActionEvent event) -> {
            if (ChartController.getTag() != null) {
                if (context == null)
                    return;
            }
            context.setZoom(value);
        });

        var zoom = context.getZoom();
        if (tag != null) {
            // This is an exact double comparison. An item is checked only when the context zoom
            // equals its literal, so a zoom of 3.0 leaves no item checked.
            if (zoom == value) {
                item.setSelected(true);
            }

            // Do not close this menu-item on mouse-click
            item.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", true);
        }
        return item;
    }
}
