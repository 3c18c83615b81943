package org.ng.exocharts.desktop.trading.orders;

/**
 * Order-related actions. A plugin declares which of these it supports via
 * {@link TradingPlugin#getSupportedOrderActions()}.
 */
public enum OrderActionType {
    /** Cancel the order. */
    CANCEL,
    /** Modify the order. */
    MODIFY,
    /** Amend take-profit / stop-loss levels on the order. */
    AMEND_TPSL,
    /** Convert a working order into a market order. */
    PROMOTE_TO_MARKET
}
