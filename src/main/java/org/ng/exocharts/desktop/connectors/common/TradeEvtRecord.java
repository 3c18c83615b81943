/*
 * Immutable snapshot of a TradeEvt's ticker, price, size, open interest, liquidation flag and
 * trade count.
 */
package org.ng.exocharts.desktop.connectors.common;

public record TradeEvtRecord(long ticker, double price, double size, double oi, boolean isRekt, int aggrConnectionID,
                             int tradeCount) {

    /**
     * Drops isSell, mock, nullevent and symbol, and takes the connection id from the argument
     * rather than from the event.
     */
    public TradeEvtRecord(TradeEvt evt, int aggrConnectionID) {
        this(evt.ticker, evt.price, evt.size, evt.oi, evt.isRekt, aggrConnectionID, evt.tradeCount);
    }

    /**
     * Static-factory form of the copying constructor.
     */
    public static TradeEvtRecord from(TradeEvt evt, int aggrConnectionID) {
        return new TradeEvtRecord(evt.ticker, evt.price, evt.size, evt.oi, evt.isRekt, aggrConnectionID, evt.tradeCount);
    }
}
