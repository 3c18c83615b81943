package org.ng.exocharts.desktop.connectors.rithmic;

/**
 * One row of the {@code (firstPrice, lastPrice) → tickSize} mapping:
 * within {@code [firstPrice..lastPrice]} the tick size is {@code tickSize}.
 * {@link #fpInclusive} and {@link #lpInclusive} tell whether each bound
 * belongs to the band.
 */
final class TickBand {
    final double firstPrice, lastPrice, tickSize;
    final boolean fpInclusive, lpInclusive;

    TickBand(double firstPrice, double lastPrice, double tickSize,
             boolean fpInclusive, boolean lpInclusive) {
        this.firstPrice = firstPrice;
        this.lastPrice = lastPrice;
        this.tickSize = tickSize;
        this.fpInclusive = fpInclusive;
        this.lpInclusive = lpInclusive;
    }

    /**
     * An exclusive bound rejects a price equal to it. For the band 10 to 20 with lpInclusive
     * false, 19.99 matches and 20 does not.
     */
    boolean matches(double price) {
        boolean fpOk = fpInclusive ? price >= firstPrice : price > firstPrice;
        boolean lpOk = lpInclusive ? price <= lastPrice  : price < lastPrice;
        return fpOk && lpOk;
    }
}
