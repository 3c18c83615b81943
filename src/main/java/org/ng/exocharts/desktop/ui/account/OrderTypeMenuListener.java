/*
 * A left-button release on the order-type label opens a popup with Market and Limit check items
 * and ticks the one matching the form's current orderType. Choosing an item writes that type into
 * orderType and onto the label.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.extras.components.FlatLabel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.system.TextUtils;

class OrderTypeMenuListener implements MouseListener {

    final  FlatLabel lblOrderType;
    final OrderForm panel;

    OrderTypeMenuListener(OrderForm outer, FlatLabel lblOrderType) {
        this.lblOrderType = lblOrderType;
        Objects.requireNonNull(outer);
        this.panel = outer;
    }

    @Override public void mouseClicked(MouseEvent e) {}
    @Override public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {
        // Releases of the right or middle button open no menu.
        if (!SwingUtilities.isLeftMouseButton(e)) return;

        JPopupMenu menu = new JPopupMenu();
        // The button group makes the two items exclusive. A new menu and group are built on every
        // release, so the ticked item always reflects the current orderType.
        ButtonGroup group = new ButtonGroup();

        // Market option
        JCheckBoxMenuItem liOrderMarket = new JCheckBoxMenuItem("Market");
        liOrderMarket.setSelected(TextUtils.safeString(panel.orderType.get()).equals("Market"));
        group.add(liOrderMarket);

        liOrderMarket.addActionListener(_e -> {
            panel.orderType.set("Market");
            lblOrderType.setText("Market");
            // revalidate lets the layout adapt to the new text width before the repaint.
            lblOrderType.revalidate();
            lblOrderType.repaint();
        });
        menu.add(liOrderMarket);

        // Limit option
        JCheckBoxMenuItem liOrderLimit = new JCheckBoxMenuItem("Limit");
        liOrderLimit.setSelected(TextUtils.safeString(panel.orderType.get()).equals("Limit"));
        group.add(liOrderLimit);

        liOrderLimit.addActionListener(_e -> {
            panel.orderType.set("Limit");
            lblOrderType.setText("Limit");
            lblOrderType.revalidate();
            lblOrderType.repaint();
        });
        menu.add(liOrderLimit);

        // Showing the menu at y equal to the label's height places it directly below the label's
        // left edge.
        menu.show(lblOrderType, 0, lblOrderType.getHeight());
    }

    @Override public void mouseEntered(MouseEvent e) {}
    @Override public void mouseExited(MouseEvent e) {}
}
