/*
 * Mutable trade message holding ticker, price, size, open interest and side/liquidation flags in
 * public fields that producers write directly. Only the connection id is final and fixed at
 * construction, and only ticker and that id have accessors.
 */
package org.ng.exocharts.desktop.connectors.common;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class TradeEvt extends AnyWebSocketMessage {

    public long ticker;
    public double price;
    public double size;
    public double oi;
    public boolean isRekt = false;
    public final int aggrConnectionID;
    /**
     * Defaults to false, so an event counts as a buy unless a producer sets it.
     */
    public boolean isSell = false;

    public boolean mock = false;
    public boolean nullevent = false;
    public String symbol = "";

    /** Number of individual trades this event stands for (1 = single trade). */
    public int tradeCount = 1;

    public TradeEvt(int aggrConnectionID) {
        this.aggrConnectionID = aggrConnectionID;
    }


    /**
     * Uses connection id 0.
     */
    public TradeEvt() {
        this.aggrConnectionID = 0;
    }

    /**
     * Sets tradeCount directly, so one event can stand for several trades.
     */
    public TradeEvt(int aggrConnectionID, int tradeCount) {
        this.aggrConnectionID = aggrConnectionID;
        this.tradeCount = tradeCount;
        if (AnyWebSocketMessage.getKey() == null) {
            OFAConnector.setStrings(new String[4]);
        }
    }

    public long ticker() {
        return this.ticker;
    }

    public int aggrConnectionID() {
        return this.aggrConnectionID;
    }
}
