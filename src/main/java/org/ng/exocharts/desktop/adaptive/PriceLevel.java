package org.ng.exocharts.desktop.adaptive;

/**
 * PriceLevel — volume data at a single price level within a bar.
 */
public record PriceLevel(
        double buyVolume,
        double sellVolume,
        int buyCount,
        int sellCount
) {
}
