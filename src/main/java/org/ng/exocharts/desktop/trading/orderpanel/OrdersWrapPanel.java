package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The column of the order list that holds its toolbar above the table.
 */
class OrdersWrapPanel extends JPanel {
    OrdersWrapPanel(LayoutManager layout) {
        super(layout);
    }
}
