package io.contek.invoker.binancespot.api.rest.market;

import java.util.ArrayList;

/**
 * The answer of GetAggTrades: the trades, oldest first.
 */
public final class GetAggTrades$Response extends ArrayList<GetAggTrades$Response.AggTrade> {

    /**
     * One aggregate trade: price p, quantity q, time T (ms); m is true when the buyer was the maker,
     * that is for a sell.
     */
    public static final class AggTrade {
        public double p;
        public double q;
        public long T;
        public boolean m;
    }
}
