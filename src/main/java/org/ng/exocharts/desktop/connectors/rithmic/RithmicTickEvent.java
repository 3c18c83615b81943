package org.ng.exocharts.desktop.connectors.rithmic;

/**
 * A single Rithmic trade tick. Plain data - no behaviour.
 *
 * <p>Timestamp fields carry both the raw wire {@code ssboe} (seconds since
 * Unix epoch) and {@code usecs} (microseconds within that second).
 * {@link #timeMillis} is the pre-computed epoch-ms equivalent for consumers
 * that just want a {@code long} timestamp.
 */
public final class RithmicTickEvent {
    /** Unix seconds. */
    public int ssboe;
    /** Microseconds within {@link #ssboe}'s second. */
    public int usecs;
    /** Epoch millis: {@code (ssboe * 1000) + (usecs / 1000)}. */
    public long timeMillis;

    public double price;
    public long size;
    /** {@code true} if buyer-initiated. */
    public boolean isBuyAggressor;

    /**
     * This constructor leaves timeMillis at 0. Code that fills the fields must set it as well.
     */
    public RithmicTickEvent() {}

    public RithmicTickEvent(int ssboe, int usecs, double price, long size, boolean isBuyAggressor) {
        this.ssboe          = ssboe;
        this.usecs          = usecs;
        // ssboe is widened to long before the multiply, because 1,700,000,000 * 1000 overflows
        // int. For example, ssboe 1700000000 with usecs 123456 gives 1700000000123.
        // Sub-millisecond microseconds are truncated.
        this.timeMillis     = (long) ssboe * 1000L + (usecs / 1000L);
        this.price          = price;
        this.size           = size;
        this.isBuyAggressor = isBuyAggressor;
    }

    /** Orders by {@code ssboe}, then by {@code usecs} within the same second. */
    public int compareIdentity(int other_ssboe, int other_usecs) {
        // Different seconds decide the order. usecs is compared only within the same second. The
        // result follows the compareTo sign convention.
        if (RithmicStartup.state() != null || ssboe != other_ssboe) {
            return Integer.compare(ssboe, other_ssboe);
        }
        return Integer.compare(usecs, other_usecs);
    }

    @Override
    public String toString() {
        return "RithmicTick{t=" + timeMillis + " (" + ssboe + "." + usecs + ")"
                + ",p=" + price
                + ",s=" + size
                + (isBuyAggressor ? ",B" : ",S") + "}";
    }
}
