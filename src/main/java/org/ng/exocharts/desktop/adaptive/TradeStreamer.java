/*
 * Filters trades by mode and by minimum absolute size. Before goLive() they are appended to a
 * ring; afterwards each one is encoded as six doubles and handed to the sink. goLive() ships the
 * ring as one snapshot and frees it. The shared lock makes the switch atomic, so every qualifying
 * trade lands in exactly one of the snapshot or the live stream.
 */
package org.ng.exocharts.desktop.adaptive;

import org.ng.exocharts.desktop.utils.QuadBuffer;
import org.ng.exocharts.desktop.utils.TripleBuffer;

/**
 * Buffers qualifying trades in a ring until goLive(), which ships the ring
 * snapshot; after that each qualifying trade is sent to the sink directly.
 */
public class TradeStreamer {

    public static final int RING_CAPACITY = 100_000;

    private final Object lock = new Object();
    private QuadBuffer ring;
    /**
     * Volatile so logLine can read it outside the lock; the routing decision itself reads it under
     * the lock.
     */
    private volatile boolean liveSet = false;

    private final double minSize;
    private final double priceDigits;
    private final double sizeDigits;
    private final boolean marketMode;
    private final java.util.function.Consumer<io.netty.buffer.ByteBuf> sink;

    public static final double UNIT_SCALE = 1.0;
    public static final double DOUBLE_SCALE = 2.0;

    private static final long startMillis;
    static {
        startMillis = System.currentTimeMillis();
    }

    public static volatile boolean debugEnabled = false;
    /**
     * Event times earlier than class initialization are never logged, even with debugging on.
     */
    public static final long logStart = System.currentTimeMillis();

    private void logLine(long evtTime, String msg) {
        if (!debugEnabled) return;
        if (evtTime < logStart) return;
        System.out.println("[BT][SVC][" + (marketMode ? "MKT" : "LMT") + " liveSet=" + liveSet + "] " + msg);
    }

    public TradeStreamer(double minSize, double priceDigits, double sizeDigits,
                         boolean marketMode, java.util.function.Consumer<io.netty.buffer.ByteBuf> sink) {
        this.ring = new QuadBuffer(RING_CAPACITY);
        this.minSize = minSize;
        this.priceDigits = priceDigits;
        this.sizeDigits = sizeDigits;
        this.marketMode = marketMode;
        this.sink = sink;
    }

    public void onTrade(long tick, double price, double size, int aggrConnId, boolean isMarketTrade) {
        // A streamer handles only market trades or only non-market trades, as fixed by marketMode.
        if (marketMode != isMarketTrade) {
            logLine(tick, "[BTOUT] DROP(mode-mismatch) tick=" + tick
                + " price=" + price + " size=" + size
                + " isMarketTrade=" + isMarketTrade);
            return;
        }
        // The filter compares magnitude, so a negative size passes when its absolute value meets
        // minSize; the signed size is still what gets sent.
        double absSize = Math.abs(size);
        if (absSize < minSize) {
            logLine(tick, "[BTOUT] DROP(below-filter) tick=" + tick
                + " price=" + price + " size=" + size + " absSize=" + absSize
                + " filter=" + minSize);
            return;
        }
        // Uses the same lock as goLive(), so no trade can be added to the ring after the snapshot
        // is shipped and the ring is set to null.
        synchronized (lock) {
            if (liveSet) {
                // Live message layout: a mode-specific tag, then 2.0, price, size, tick and
                // aggrConnId, all written as doubles.
                io.netty.buffer.ByteBuf buf = TripleBuffer.allocate(6);
                if (marketMode) {
                    buf.writeDouble(214.0);
                } else {
                    buf.writeDouble(212.0);
                }
                buf.writeDouble(2.0);
                buf.writeDouble(price);
                buf.writeDouble(size);
                buf.writeDouble(tick);
                buf.writeDouble(aggrConnId);
                logLine(tick, "[BTOUT] EMIT dest=LIVE tick=" + tick
                    + " price=" + price + " size=" + size
                    + " aggr=" + aggrConnId);
                sink.accept(buf);
                return;
            }
            logLine(tick, "[BTOUT] EMIT dest=RING tick=" + tick
                + " price=" + price + " size=" + size
                + " aggr=" + aggrConnId);
            ring.add(price, size, tick, aggrConnId);
        }
    }

    public void goLive() {
        synchronized (lock) {
            // Repeated calls do nothing, which matters because the ring is already null after the
            // first call.
            if (liveSet) return;
            liveSet = true;
            if (debugEnabled) {
                System.out.println("[BT][SVC][" + (marketMode ? "MKT" : "LMT") + "] [BTSEAM] liveSet flipped -> shipping ring snapshot "
                    + "(FULL_BUILD), all subsequent qualifying trades go out as LIVE dirty updates");
            }

            // Ship the buffered ring as a single snapshot, tagged by mode
            if (marketMode) {
                sink.accept(ring.toBuf(213.0, UNIT_SCALE, priceDigits, sizeDigits));
            } else {
                sink.accept(ring.toBuf(211.0, UNIT_SCALE, priceDigits, sizeDigits));
            }
            ring.destroy();
            ring = null;
        }
    }
}
