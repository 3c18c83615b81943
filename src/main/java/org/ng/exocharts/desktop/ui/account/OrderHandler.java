/*
 * Handles order updates, removals and cancellations, decides per side whether ordering is allowed,
 * places orders and looks up client order ids.
 */
package org.ng.exocharts.desktop.ui.account;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;

public interface OrderHandler {
    void onOrderUpdate(String topic, String message);

    void onOrderRemoved(String orderId);

    void onOrderCancelled(String orderId);

    boolean canPlaceOrder(String side);

    void placeOrder(TradeOrderData orderData);

    boolean hasOrder(String clientOrderId);
}
