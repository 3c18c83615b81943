/*
 * Holds one named series: trade ticks appended in call order through addBar, which wraps its
 * arguments in a TradeTick, plus a marker list managed by callers; both lists are exposed directly
 * and start empty.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.ArrayList;
import java.util.List;

/**
 * A named series of trade ticks together with its markers.
 */
public final class ChartSeries {

    public final String name;
    public final List<TradeTick> bars = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();


    public ChartSeries(String symbol) {
        this.name = symbol;
    }

    public void addBar(long timeMillis,
            double price,
            double size,
            double usdValue,
            boolean isBuy,
            int exchangeId,
            int tradeIdHash) {
        bars.add(new TradeTick(timeMillis, price, size, usdValue, isBuy, exchangeId, tradeIdHash));
    }
}
