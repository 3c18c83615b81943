package org.ng.exocharts.desktop.adaptive;

import java.util.TreeMap;

/**
 * BarSnapshot — immutable snapshot of a bar's data.
 */
public record BarSnapshot(
        long startTime,
        long endTime,
        double open,
        double high,
        double low,
        double close,
        double volume,
        double delta,
        int tradeCount,
        int sellCount,
        TreeMap<Double, PriceLevel> levels,
        long firstTick,
        long lastTick,
        double buyVolume,
        double sellVolume,
        double minPrice,
        double maxPrice
) {
}
