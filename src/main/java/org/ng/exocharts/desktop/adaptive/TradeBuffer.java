/*
 * Buffers trade records per connection and tracks how far each connection's ticker has advanced.
 * addRecord routes a record by its aggrConnectionID into queues and stores its ticker in
 * lastTickers. allConnectionsReached, snapshotTickers and hasNewTickSinceSnapshot compare those
 * tickers across connections, ignoring slot 0 and null slots. Separately, a pending deque is
 * stamped with the time its first record arrived, and a fixed ring keeps time-ordered price/size
 * samples that findIndex searches by time. reset returns all of this to the freshly built state.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.ArrayDeque;

import org.ng.exocharts.desktop.connectors.common.TradeEvtRecord;

/**
 * TradeBuffer
 *
 * <p>Per-connection quote deques, last-tick tracker, pending aggregation deque,
 * and a preallocated ring buffer for sub-tick sample accumulation.
 */
public final class TradeBuffer {

    /**
     * Array length for queues and ticker arrays, so usable connection ids run from 1 to
     * connectionCount - 1.
     */
    public final int connectionCount;

    // Per-connection FIFO queues; index 0 is never used
    @SuppressWarnings("unchecked")
    public final ArrayDeque<TradeEvtRecord>[] queues;

    // Last ticker ID per connection
    public final long[] lastTickers;

    // Last received tick timestamp
    private long lastTick = 0;

    // Pending adaptive aggregation deque
    public final ArrayDeque<TradeEvtRecord> pending = new ArrayDeque<>();
    /**
     * Set by enqueuePending only when pending was empty, so it marks the oldest waiting record, in
     * System.nanoTime units.
     */
    public long pendingSince = 0; // nanos

    // Ticker snapshot
    public final long[] tickerSnapshot;
    public long flushTime = 0;

    // Preallocated ring buffer for sub-tick sample accumulation
    private static final int RING_CAPACITY = 4096;
    /**
     * Masking works because 4096 is a power of two: for example, (0 - 1) & 4095 wraps to 4095.
     */
    private static final int RING_MASK = RING_CAPACITY - 1;
    private final long[] ringTimes = new long[RING_CAPACITY];
    private final double[] ringPrices = new double[RING_CAPACITY];
    private final double[] ringSizes = new double[RING_CAPACITY];
    /**
     * ringHead is the oldest entry, ringTail the next slot to write and ringCount the number of
     * live entries.
     */
    private int ringHead = 0, ringTail = 0, ringCount = 0;

    public TradeBuffer(int connectionCount) {
        this.connectionCount = connectionCount;
        // The constructor leaves every slot null, so addRecord drops records until a deque is
        // stored in queues[id].
        this.queues = new ArrayDeque[connectionCount];
        this.lastTickers = new long[connectionCount];
        this.tickerSnapshot = new long[connectionCount];
    }

    // -- Queue access ---------------------------------------------------------

    public void addRecord(TradeEvtRecord record) {
        int id = record.aggrConnectionID();
        // Ids of zero or below, ids at or past connectionCount and null slots are all dropped
        // without error.
        if (id <= 0) return;
        if (id < connectionCount) {
            if (queues[id] == null) return;
            queues[id].addLast(record);
            lastTickers[id] = record.ticker();
        }
    }

    public ArrayDeque<TradeEvtRecord> getQueue(int connectionId) {
        // Null means an invalid id or a slot with no deque.
        if (connectionId <= 0) return null;
        if (connectionId < connectionCount) return queues[connectionId];
        return null;
    }

    public boolean differsFromLastTick(long tick) {
        // A lastTick of 0 counts as unset, so the first tick never reports a difference.
        return lastTick > 0 && tick != lastTick;
    }

    public void setLastTick(long tick) {
        lastTick = tick;
    }

    public long getLastTick() {
        return lastTick;
    }

    // -- Pending aggregation --------------------------------------------------

    public void enqueuePending(TradeEvtRecord record) {
        // Only the record that makes the deque non-empty resets the start time.
        if (pending.isEmpty()) pendingSince = System.nanoTime();
        pending.addLast(record);
    }

    // -- Ticker snapshot ------------------------------------------------------

    public boolean allConnectionsReached(long tick) {
        // Only populated connections can block, for example with tick 100 and lastTickers 120 and
        // 90 in slots 1 and 2 the result is false.
        for (int i = 1; i < connectionCount; i++) {
            if (queues[i] != null && lastTickers[i] < tick) return false;
        }
        return true;
    }

    public void snapshotTickers() {
        // Copies the whole array, including the unused slot 0.
        System.arraycopy(lastTickers, 0, tickerSnapshot, 0, connectionCount);
    }

    // True only when every active connection has advanced past its snapshot
    public boolean hasNewTickSinceSnapshot() {
        for (int i = 1; i < connectionCount; i++) {
            // Uses <= so a connection whose ticker has not moved since the snapshot fails the
            // check.
            if (queues[i] != null && lastTickers[i] <= tickerSnapshot[i]) return false;
        }
        return true;
    }

    // -- Ring buffer ---------------------------------------------------------

    public void addSample(long tick, boolean buy, double value) {
        // A sample with the same time as the newest entry updates it in place: buy sets the price
        // and sell sets the size.
        if (ringCount > 0) {
            int prev = (ringTail - 1) & RING_MASK;
            if (ringTimes[prev] == tick) {
                if (buy) ringPrices[prev] = value;
                else ringSizes[prev] = value;
                return;
            }
        }

        // The field not being written is copied from the newest entry, for example a previous (5,
        // price 10, size 3) plus addSample(6, false, 7) gives (6, 10, 7); the first sample leaves
        // it at 0.
        double lastPrice = 0, lastSize = 0;
        if (ringCount > 0) {
            int lastIdx = (ringTail - 1) & RING_MASK;
            lastPrice = ringPrices[lastIdx];
            lastSize = ringSizes[lastIdx];
        }

        // When full, tail equals head, so advancing head drops the oldest entry that is about to
        // be overwritten.
        if (ringCount == RING_CAPACITY) {
            ringHead = (ringHead + 1) & RING_MASK;
        } else {
            ringCount++;
        }

        ringTimes[ringTail] = tick;
        ringPrices[ringTail] = buy ? value : lastPrice;
        ringSizes[ringTail] = buy ? lastSize : value;
        ringTail = (ringTail + 1) & RING_MASK;
    }

    public int findIndex(long tick) {
        // Scans from newest to oldest and returns the physical slot of the first entry at or
        // before tick, or -1 if the ring is empty or every entry is later.
        for (int i = ringCount - 1; i >= 0; i--) {
            int idx = (ringHead + i) & RING_MASK;
            if (ringTimes[idx] <= tick) return idx;
        }
        return -1;
    }

    /**
     * Takes a physical slot as returned by findIndex, not a position counted from the oldest
     * entry.
     */
    public double getRingPrice(int index) {
        return ringPrices[index];
    }

    public double getRingSize(int index) {
        return ringSizes[index];
    }

    // -- Reset ---------------------------------------------------------------

    public void reset() {
        // Starts at 1 because addRecord never writes slot 0.
        for (int i = 1; i < connectionCount; i++) {
            if (queues[i] != null) queues[i].clear();
            lastTickers[i] = 0;
            tickerSnapshot[i] = 0;
        }
        lastTick = 0;
        // Only the counters are zeroed; the old samples become unreachable rather than erased.
        ringHead = ringTail = ringCount = 0;
        pending.clear();
        pendingSince = 0;
        flushTime = 0;
    }
}
