package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.dxfeed.event.market.TimeAndSale;

/**
 * The rules of the dxFeed ticks the program keeps.
 */
public class DxFeedTickLoader {

    /**
     * Null for a tick that is no trade to keep (not a valid tick, or no price or size); else its
     * marks: extended trading hours, valid tick, spread leg.
     */
    public static boolean[] isTradeValid(TimeAndSale tns) {
        if (tns == null || !tns.isValidTick()) return null;
        if (Double.isNaN(tns.getPrice()) || !(tns.getSizeAsDouble() > 0)) return null;
        return new boolean[]{tns.isExtendedTradingHours(), true, tns.isSpreadLeg()};
    }
}
