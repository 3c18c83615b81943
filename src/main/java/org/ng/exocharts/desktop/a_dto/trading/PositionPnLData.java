/*
 * Mutable per-position PnL snapshot with USD figures, index price and a linear flag, each starting
 * at a usable default.
 */
package org.ng.exocharts.desktop.a_dto.trading;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.concurrent.atomic.AtomicBoolean;

public class PositionPnLData {


    public String uniqueID;
    public String symbol;
    public int positionIdx = 0;
    public double pnlUSD = 0;
    public double qtyUSD = 0;
    public double indexPrice = 1.0;
    public boolean isLinear = true;
    public String pnlUSDStr = "";

    /**
     * Left out of JSON by Jackson, and atomic so threads can set and clear it without locking.
     */
    @JsonIgnore
    public final AtomicBoolean needsSend = new AtomicBoolean(false);

    public PositionPnLData() {
    }

}
