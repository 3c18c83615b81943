package org.ng.exocharts.desktop.ui.account;

/**
 * The order handler a venue's {@link org.ng.exocharts.desktop.trading.orders.TradingPlugin}
 * creates for one order context; the caller owns it.
 */
public interface TradeController {
}
