package org.ng.exocharts.desktop.ui.core.components.common.account.widgets;

import app.notice.NotificationType;

import com.formdev.flatlaf.extras.components.FlatToggleButton;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.bybit.stream.OrderListHandler;
import org.ng.exocharts.desktop.positions.ui.PositionsView;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersPanel;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.widgets.BalancesPanel;

/**
 * The content under the bottom toggles of SplitTogglePanel: one card each for "positions",
 * "orders" and "balances", of which show(name) brings one to the front. A name without a card
 * leaves the shown card as it is. The positions and orders cards list the positions and orders of
 * the connected Bybit accounts; messages of the cards' account actions show as dialogs over this panel.
 */
public class ContentSwitcher extends JPanel implements AccountActions {
    private final CardLayout cards = new CardLayout();
    /**
     * The toggles that open the positions and orders cards; those panels mirror their state on
     * them.
     */
    private final JToggleButton positionsButton;
    private final JToggleButton ordersButton;
    private final OrdersTableModel orders = new OrdersTableModel();
    private final OrderListHandler orderHandler = new OrderListHandler(orders);

    public ContentSwitcher(JToggleButton positionsButton, FlatToggleButton ordersButton) {
        this.positionsButton = positionsButton;
        this.ordersButton = ordersButton;
        setLayout(cards);
        add(new BalancesPanel(), "balances");
        add(new PositionsView(positionsButton, orderHandler, orders, this), "positions");
        add(new OrdersPanel(ordersButton, orderHandler, orders, new ConcurrentHashMap<>(), this), "orders");
        orderHandler.start();
    }

    @Override
    public void showMessage(String title, String message) {
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE));
    }

    @Override
    public void showError(String message) {
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE));
    }

    @Override
    public void showNotice(String message, NotificationType type) {
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, message));
    }

    @Override
    public Component getView() {
        return this;
    }

    public OrderListHandler getOrderHandler() {
        return orderHandler;
    }

    public void show(String name) {
        cards.show(this, name);
    }
}
