/*
 * An immutable record of one trade, carrying the same seven values AggrTradeBuffer.add takes:
 * tick, price, volume, open interest, flag, connection id and trade count.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public final class AggrTradeWork {
    public final long thisTick;
    public final double thisPrice;
    public final double thisVol;
    public final double thisOi;
    public final boolean is_4_rekt;
    public final int aggrConnectionID;
    public final int tradeCount;

    /**
     * Sets tradeCount to 1. Use the seven-argument constructor to carry a merged count.
     */
    public AggrTradeWork(long thisTick, double thisPrice, double thisVol, double thisOi, boolean is_4_rekt, int aggrConnectionID) {
        this.thisTick = thisTick;
        this.thisPrice = thisPrice;
        this.thisVol = thisVol;
        this.thisOi = thisOi;
        this.is_4_rekt = is_4_rekt;
        this.aggrConnectionID = aggrConnectionID;
        this.tradeCount = 1;
    }

    public AggrTradeWork(long thisTick, double thisPrice, double thisVol, double thisOi, boolean is_4_rekt, int aggrConnectionID, int tradeCount) {
        this.thisTick = thisTick;
        this.thisPrice = thisPrice;
        this.thisVol = thisVol;
        this.thisOi = thisOi;
        this.is_4_rekt = is_4_rekt;
        this.aggrConnectionID = aggrConnectionID;
        this.tradeCount = tradeCount;
    }
}
