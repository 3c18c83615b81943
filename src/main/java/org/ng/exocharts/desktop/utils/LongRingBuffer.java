/*
 * Keeps the most recent values of a long stream in a power-of-two array, placed by a logical write
 * index that only grows. The writer publishes each value through a release store, and readers take
 * acquire snapshots of that index. add writes the slot first and publishes the index second, so
 * getAll, getDirty, getAt, getLast, getFromEnd and size see only completed values. Each reading
 * thread keeps its own clean marker. getDirty returns what arrived since that marker and remembers
 * where it stopped, and a later markClean moves the marker exactly there.
 */
package org.ng.exocharts.desktop.utils;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Arrays;

/**
 * LongRingBuffer
 * <p>
 * Uses VarHandle for memory ordering.
 * </p>
 */
public class LongRingBuffer {
    // Padding
    private long p1, p2, p3, p4, p5, p6, p7;

    /**
     * Logical index of the newest published value, where -1 means empty. Only add changes it, by
     * one each time, and its slot is index & mask, so logical 10 with capacity 8 lands in slot 2.
     */
    private volatile long writeIndex = -1L;

    // Padding
    private long p9, p10, p11, p12, p13, p14, p15;

    private final long[] buffer;
    private final int mask;
    private final int capacity;

    // Last added value, used to skip consecutive duplicates
    private long lastValue;
    private boolean hasValue = false;

    /**
     * Per-thread index of the last value this thread treated as consumed; the initial -1 makes
     * everything stored so far dirty.
     */
    private final ThreadLocal<Long> cleanMarker = ThreadLocal.withInitial(() -> -1L);

    /**
     * Newest index returned by this thread's last getDirty; null when markClean should take the
     * current index.
     */
    private final ThreadLocal<Long> dirtySeen = new ThreadLocal<>();

    private static final VarHandle WRITE_INDEX;

    static {
        try {
            MethodHandles.Lookup l = MethodHandles.lookup();
            // If the field lookup fails, class initialization fails, so no instance can exist
            // without this handle.
            WRITE_INDEX = l.findVarHandle(LongRingBuffer.class, "writeIndex", long.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public LongRingBuffer(int requestedCapacity) {
        // Rounds up, e.g. 5 becomes 8 and 8 stays 8, so that mask = capacity - 1 can stand in for
        // a modulo.
        this.capacity = nextPowerOfTwo(requestedCapacity);
        this.mask = capacity - 1;
        this.buffer = new long[capacity];
    }

    public boolean add(long value) {
        // Only consecutive duplicates are dropped: add(5) then add(5) returns false the second
        // time, but 5, 6, 5 stores all three.
        if (!hasValue || value != lastValue) {
            lastValue = value;
            hasValue = true;

            long currentLogicalIndex = writeIndex + 1;
            buffer[(int) (currentLogicalIndex & mask)] = value;
            // The slot write comes before this release store, so any reader that acquires the new
            // index also sees the value.
            WRITE_INDEX.setRelease(this, currentLogicalIndex);
            return true;
        }
        return false;
    }

    public long[] getAll() {
        long lastIdx = (long) WRITE_INDEX.getAcquire(this);
        if (lastIdx < 0) return new long[0];

        long firstIdx = lastIdx - capacity + 1;
        if (firstIdx < 0) firstIdx = 0;

        int size = (int) (lastIdx - firstIdx + 1);
        long[] result = new long[size];

        for (int i = 0; i < size; i++) {
            result[i] = buffer[(int) ((firstIdx + i) & mask)];
        }
        // Drop leading slots the writer may have reused during the copy (including one unpublished write).
        VarHandle.loadLoadFence();
        long newLast = (long) WRITE_INDEX.getAcquire(this);
        // Counts the leading entries the writer may have overwritten during the copy, plus one for
        // a write not yet published. With capacity 8, firstIdx 3 and newLast 12: 12 - 8 + 2 - 3 =
        // 3, so logical 3 to 5 are dropped and 6 to 10 returned. Even with no new write (newLast
        // 10) the oldest entry is dropped, because its slot is the next one written.
        long stale = newLast - capacity + 2 - firstIdx;
        if (stale > 0) {
            return Arrays.copyOfRange(result, (int) Math.min(stale, size), size);
        }
        return result;
    }

    public void markClean() {
        Long seen = dirtySeen.get();
        dirtySeen.remove();
        // Without a preceding getDirty on this thread, everything up to the current index becomes
        // clean.
        cleanMarker.set(seen != null ? seen : (long) WRITE_INDEX.getAcquire(this));
    }

    public long[] getDirty() {
        long lastClean = cleanMarker.get();
        long lastCurrent = (long) WRITE_INDEX.getAcquire(this);
        // Remembered so that markClean covers only what this call returned, not values added
        // afterwards.
        dirtySeen.set(lastCurrent);

        if (lastCurrent < 0 || lastCurrent <= lastClean) {
            return new long[0];
        }

        long firstClean = lastClean + 1;

        // Values more than capacity behind the newest are already overwritten. With marker -1,
        // current 9 and capacity 8, the range starts at 2 and returns logical 2 to 9.
        if (lastCurrent - firstClean >= capacity) {
            firstClean = lastCurrent - capacity + 1;
        }

        int size = (int) (lastCurrent - firstClean + 1);
        long[] dirty = new long[size];
        for (int i = 0; i < size; i++) {
            dirty[i] = buffer[(int) ((firstClean + i) & mask)];
        }
        return dirty;
    }

    public int size() {
        long wIdx = (long) WRITE_INDEX.getAcquire(this);
        return (int) Math.min(wIdx + 1, capacity);
    }

    private static int nextPowerOfTwo(int n) {
        int h = Integer.highestOneBit(n);
        return (n == h) ? n : (h << 1);
    }

    public long getAt(int logicalIndex) {
        long lastIdx = (long) WRITE_INDEX.getAcquire(this);
        // Zero is also returned for an empty buffer or an out-of-range index, so it cannot be told
        // apart from a stored 0.
        if (lastIdx < 0) return 0L;

        int size = (int) Math.min(lastIdx + 1, capacity);
        if (logicalIndex < 0 || logicalIndex >= size) return 0L;

        // Преобразуем логический индекс в физический
        // Вычисляем с какого индекса начинаются данные сейчас
        long startOfData = Math.max(0, lastIdx - capacity + 1);
        // Logical 0 is the oldest retained value. With capacity 8 and lastIdx 10, data starts at
        // 3, so logical 0 reads slot 3 and logical 7 reads slot 2.
        int physicalIndex = (int) (startOfData + logicalIndex) & mask;
        return buffer[physicalIndex];
    }

    public long getLast() {
        long lastIdx = (long) WRITE_INDEX.getAcquire(this);
        return lastIdx < 0 ? 0L : buffer[(int)(lastIdx& mask)];
    }

    public long getFromEnd(int offset) {
        long lastIdx = (long) WRITE_INDEX.getAcquire(this);
        if (lastIdx < 0) return 0;

        int size = (int) Math.min(lastIdx + 1, capacity);
        if (offset < 0 || offset >= size) return 0;

        // Offset 0 is the newest value and offset size - 1 the oldest retained one.
        long physicalIndex = lastIdx - offset;
        return buffer[(int) (physicalIndex & mask)];
    }
}
