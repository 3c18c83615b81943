package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.dxfeed.event.market.TimeAndSale;
import java.util.concurrent.CompletableFuture;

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

    /**
     * Pairs a value-less completion signal with the time the fetch began.
     */
    static final class DayFetch {

        final CompletableFuture<Void> done = new CompletableFuture<>();
        final long startedMillis;

        DayFetch(long startedMillis) {this.startedMillis = startedMillis;}
    }

    /**
     * Like DayFetch, but done completes with a Boolean result.
     */
    static final class LatestFetch {

        final CompletableFuture<Boolean> done = new CompletableFuture<>();
        final long startedMillis;

        LatestFetch(long startedMillis) {this.startedMillis = startedMillis;}
    }
}
