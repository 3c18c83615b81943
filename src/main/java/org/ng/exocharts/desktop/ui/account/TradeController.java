package org.ng.exocharts.desktop.ui.account;

/**
 * The order handler a venue's {@link org.ng.exocharts.desktop.trading.orders.TradingPlugin}
 * creates for one order context; the caller owns it.
 */
public interface TradeController {
    /**
     * Sends a new order built from the entry's current holders (side, market/limit, size, price,
     * reduce-only, post-only) to the venue.
     */
    void placeOrder();
}
