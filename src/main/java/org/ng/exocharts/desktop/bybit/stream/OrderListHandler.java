package org.ng.exocharts.desktop.bybit.stream;

import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * The order handler of the order list: it connects the stored Bybit accounts and fills the list's
 * model with the orders of every session the accounts have or open (an order of an instrument no
 * chart trades opens a session for it), on the event thread. Amend and cancel go from the list's
 * editor straight to the session's trade socket.
 */
public class OrderListHandler implements OrderHandler {
    private final OrdersTableModel model;
    private final Consumer<TradeOrderData> upsert;
    private final Consumer<AbstractTradingClient> onSession;

    public OrderListHandler(OrdersTableModel model) {
        this.model = model;
        this.upsert = order -> SwingUtilities.invokeLater(() -> model.upsertOrder(order));
        this.onSession = session -> session.subscribeOrders(upsert);
    }

    /**
     * Connects each stored account now and each account connected later.
     */
    public void start() {
        for (AccountConnection connection : AccountData.getAccounts().values()) attach(connection);
        AccountData.addListener((uuid, connected, reconnecting) -> {
            if (connected) attach(AccountData.getAccounts().get(uuid));
        });
    }

    private void attach(AccountConnection connection) {
        if (!(connection instanceof AccountListener account)) return;
        account.addSessionListener(onSession);
        account.refresh();
    }

    /**
     * The list hears orders through the sessions, not as raw topic messages.
     */
    @Override
    public void onOrderUpdate(String topic, String message) {
    }

    /**
     * A removed or cancelled order reaches the list as its order update.
     */
    @Override
    public void onOrderRemoved(String orderId) {
    }

    @Override
    public void onOrderCancelled(String orderId) {
    }

    @Override
    public boolean canPlaceOrder(String side) {
        return true;
    }

    /**
     * Orders are placed by the order entry; the list only shows them.
     */
    @Override
    public void placeOrder(TradeOrderData orderData) {
    }

    @Override
    public boolean hasOrder(String clientOrderId) {
        synchronized (model.getOrders()) {
            return model.getOrders().stream().anyMatch(o -> clientOrderId != null && clientOrderId.equals(o.orderLinkId));
        }
    }
}
