/*
 * Result of a ring lookup for a late trade: either a matched tick with its price and size, or one
 * of two shared sentinels.
 */
package org.ng.exocharts.desktop.adaptive;

public class SyncPrice {
    public final long tick;
    public final double price;
    public final double size;
    public final boolean hasSync;
    public final boolean isDrop;

    private SyncPrice(long tick, double price, double size, boolean hasSync, boolean isDrop) {
        this.tick = tick;
        this.price = price;
        this.size = size;
        this.hasSync = hasSync;
        this.isDrop = isDrop;
    }

    public static SyncPrice of(long tick, double price, double size) {
        return new SyncPrice(tick, price, size, true, false);
    }

    /**
     * DROPPED marks a tick before the current candle; PENDING means no recorded tick at or below
     * it was found.
     */
    public static final SyncPrice DROPPED = new SyncPrice(0, 0, 0, false, true);
    public static final SyncPrice PENDING = new SyncPrice(0, 0, 0, false, false);
}
