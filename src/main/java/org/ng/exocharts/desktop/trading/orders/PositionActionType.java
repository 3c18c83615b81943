package org.ng.exocharts.desktop.trading.orders;

/**
 * Position-related actions. A plugin declares which of these it supports via
 * {@link TradingPlugin#getSupportedPositionActions()}.
 */
public enum PositionActionType {
    /** Close the entire position. */
    CLOSE_ALL,
    /** Close part of the position. */
    CLOSE_PARTIAL,
    /** Reverse the position. */
    REVERSE,
    /** Set full-position TP/SL levels. */
    SET_POSITION_TPSL,
    /** Set partial-position TP/SL. */
    SET_PARTIAL_TPSL
}
