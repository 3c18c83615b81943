package org.ng.exocharts.desktop.benchmark2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Latest-value coalescing aggregator for the binary path.
 *
 * <p>{@link #offer(byte[])} never blocks. A periodic timer sends the newest pending payload per key to the
 * sink, so the sink receives at most ONE payload per key per flush instead of one per offered record.</p>
 *
 * <p>Extended types are keyed by {@code type << 40 | (value & 0xFFFFFFFFFF)}, all other accepted types by the
 * type alone. Only the newest payload per key survives a flush.</p>
 */
public final class BinaryAggregator {

    // ----- accepted type ordinals -----
    private static final java.util.Set<Integer> ACCEPTED_TYPES = java.util.Set.of(
            3, 4, 21, 22, 26, 27, 51, 53, 55, 57, 59, 61, 71);
    // types keyed by their value at offset 24 as well as by their type
    private static final java.util.Set<Integer> EXTENDED_TYPES = java.util.Set.of(3, 21, 26, 51, 55, 59);

    // daemon threads for the flush timer — separate from the caller thread
    private static final java.util.concurrent.ScheduledExecutorService flushScheduler =
            Executors.newScheduledThreadPool(2, run -> {
                Thread t = new Thread(run, "ExoAggregator-flush");
                t.setDaemon(true);
                return t;
            });

    /**
     * 8 ms per flush bounds how long a coalesced payload waits before it is sent.
     */
    private static final long FLUSH_PERIOD_MS = 8L;   // ~125 flushes/s

    /**
     * Keyed by coalescing key; put replaces the older payload, so only the newest per key is ever
     * sent.
     */
    private final ConcurrentHashMap<Long, byte[]> pending = new ConcurrentHashMap<>();
    private final Consumer<byte[]> sink;
    private volatile java.util.concurrent.ScheduledFuture<?> flushTask;

    /** Maps a type to the extended type whose pending payload it removes, or -1 if none. */
    private static int removedTypeFor(int type) {
        switch (type) {
            case 2:
                return 3;
            case 20:
                return 21;
            case 25:
                return 26;
            case 50:
                return 51;
            case 54:
                return 55;
            case 58:
                return 59;
            default:
                return -1;
        }
    }

    /**
     * @param sink receives the newest pending payload per key on each flush.
     */
    public BinaryAggregator(Consumer<byte[]> sink) {
        this.sink = sink;
        this.flushTask = flushScheduler.scheduleAtFixedRate(
                this::flush, FLUSH_PERIOD_MS, FLUSH_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Offer a payload. Reads the type at (off+0,8); if the type is in ACCEPTED_TYPES compute its coalescing
     * key and put the buffer in pending (overwriting any older one for that key). Otherwise a payload of a
     * removing type drops the pending payload it refers to. Returns true iff accepted.
     */
    public boolean offer(byte[] payload) {
        // Fewer than 8 bytes cannot hold the type double, so such payloads are rejected without
        // touching pending.
        if (payload == null || payload.length < 8) return false;
        final int type = readType(payload);
        if (ACCEPTED_TYPES.contains(type)) {
            long key;
            // The value sits at bytes 24 to 31, so it needs at least 32 bytes; shorter extended
            // payloads fall back to a type-only key.
            if (EXTENDED_TYPES.contains(type) && payload.length >= 32) {
                // extended type: coalesce per type and value
                key = (((long) type) << 40)
                        | (readValue(payload) & 0xFFFFFFFFFFL);
            } else {
                key = type;
            }
            pending.put(key, payload);
            return true;
        }
        final int removedType = removedTypeFor(type);
        if (removedType >= 0 && payload.length >= 56) {
            // Matches an extended key only when the tag at offset 48 equals that payload's value,
            // e.g. type 3, value 7 gives 3298534883335.
            long key = (((long) removedType) << 40)
                    | (readTag(payload) & 0xFFFFFFFFFFL);
            pending.remove(key);
        }
        // Removing payloads still return false, so the caller sends them on directly.
        return false;
    }

    /** Stops the flush timer, clears pending. */
    public void stop() {
        ScheduledFuture<?> t = flushTask;
        if (t != null) {
            // cancel(false) lets a flush that is already running finish, so it may still send
            // after stop returns.
            t.cancel(false);
            flushTask = null;
        }
        pending.clear();
    }

    /** One flush cycle. Removes each key before sending its payload. */
    private void flush() {
        // Exceptions are caught so the fixed-rate timer keeps running; an uncaught one would
        // cancel later flushes.
        try {
            if (pending.isEmpty()) return;
            for (Long k : pending.keySet()) {
                // Removing before sending lets a put that arrives during the send survive until
                // the next flush.
                byte[] p = pending.remove(k);
                if (p != null) sink.accept(p);
            }
        } catch (Exception e) {
            System.err.println("[ExoAggregator] flush error: " + e);
        }
    }

    // ----- helpers -----

    public static int readType(byte[] p) {
        // The double is cast toward zero, so 3.9 reads as type 3.
        return (int) ByteBuffer.wrap(p, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }
    public static long readValue(byte[] p) {
        return (long) ByteBuffer.wrap(p, 24, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }
    static long readTag(byte[] p) {
        return (long) ByteBuffer.wrap(p, 48, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    // ---- public accessors ----

    public int pendingCount() { return pending.size(); }

    public static boolean isAcceptedType(int type) { return ACCEPTED_TYPES.contains(type); }

}
