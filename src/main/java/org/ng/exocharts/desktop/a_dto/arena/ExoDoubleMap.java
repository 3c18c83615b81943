package org.ng.exocharts.desktop.a_dto.arena;

import java.util.Arrays;

/**
 * Open-addressing map of double keys (prices) to double values (quantities), used for one side of
 * an order book.
 * <p>
 * The *WithTracking methods keep the smallest and largest key current, so minKey and maxKey are
 * cheap; a removal of an extreme key rescans the keys, and inside beginBatch/endBatch that rescan
 * waits for the next minKey/maxKey call or for endBatch. Plain put leaves the extremes to be
 * rescanned on demand. Sorted visits use a sorted copy of the keys, rebuilt after a change. Not
 * thread-safe: the connectors guard it with their book lock.
 */
public final class ExoDoubleMap {

    /**
     * Receives one entry of a sorted visit.
     */
    @FunctionalInterface
    public interface DoubleDoubleConsumer {
        void accept(double key, double value);
    }

    private static final float LOAD_FACTOR = 0.7f;

    private long[] keys;
    private double[] values;
    private boolean[] used;
    private int size;
    private int mask;
    private int resizeThreshold;

    private double minKey = Double.NaN;
    private double maxKey = Double.NaN;
    private boolean extremesStale = false;
    private int batchDepth = 0;

    private double[] sortedKeys = new double[0];
    private boolean sortedDirty = true;

    public ExoDoubleMap(int initialCapacity) {
        int needed = (int) Math.ceil(Math.max(16, initialCapacity) / LOAD_FACTOR);
        allocate(Integer.highestOneBit(needed - 1) << 1);
    }

    private void allocate(int capacity) {
        keys = new long[capacity];
        values = new double[capacity];
        used = new boolean[capacity];
        mask = capacity - 1;
        resizeThreshold = (int) (capacity * LOAD_FACTOR);
    }

    private static long bits(double key) {
        // 0.0 and -0.0 are one key
        return Double.doubleToLongBits(key == 0.0 ? 0.0 : key);
    }

    private static int hash(long bits) {
        long h = bits * 0x9E3779B97F4A7C15L;
        return (int) (h ^ (h >>> 32));
    }

    private int slotOf(long bits) {
        int slot = hash(bits) & mask;
        while (used[slot]) {
            if (keys[slot] == bits) return slot;
            slot = (slot + 1) & mask;
        }
        return -1;
    }

    /**
     * Puts or replaces a value; the extremes are rescanned when next asked for.
     */
    public void put(double key, double value) {
        insert(key, value);
        extremesStale = true;
    }

    /**
     * Puts or replaces a value and keeps the extremes current.
     */
    public void putWithTracking(double key, double value) {
        insert(key, value);
        if (extremesStale) return;
        if (Double.isNaN(minKey) || key < minKey) minKey = key;
        if (Double.isNaN(maxKey) || key > maxKey) maxKey = key;
    }

    /**
     * Removes a key if present and keeps the extremes current.
     */
    public void removeWithTracking(double key) {
        if (!delete(key)) return;
        if (size == 0) {
            minKey = Double.NaN;
            maxKey = Double.NaN;
            extremesStale = false;
            return;
        }
        if (key == minKey || key == maxKey) {
            extremesStale = true;
            if (batchDepth == 0) rescanExtremes();
        }
    }

    public void beginBatch() {
        batchDepth++;
    }

    public void endBatch() {
        if (batchDepth > 0) batchDepth--;
        if (batchDepth == 0 && extremesStale) rescanExtremes();
    }

    /**
     * The largest key, NaN when empty.
     */
    public double maxKey() {
        if (extremesStale) rescanExtremes();
        return maxKey;
    }

    /**
     * The smallest key, NaN when empty.
     */
    public double minKey() {
        if (extremesStale) rescanExtremes();
        return minKey;
    }

    public void forEachSortedAsc(DoubleDoubleConsumer consumer) {
        double[] sorted = sorted();
        for (int i = 0; i < size; i++) {
            consumer.accept(sorted[i], values[slotOf(bits(sorted[i]))]);
        }
    }

    public void forEachSortedDesc(DoubleDoubleConsumer consumer) {
        double[] sorted = sorted();
        for (int i = size - 1; i >= 0; i--) {
            consumer.accept(sorted[i], values[slotOf(bits(sorted[i]))]);
        }
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        Arrays.fill(used, false);
        size = 0;
        minKey = Double.NaN;
        maxKey = Double.NaN;
        extremesStale = false;
        sortedDirty = true;
    }

    private void insert(double key, double value) {
        long b = bits(key);
        int slot = hash(b) & mask;
        while (used[slot]) {
            if (keys[slot] == b) {
                values[slot] = value;
                return;
            }
            slot = (slot + 1) & mask;
        }
        used[slot] = true;
        keys[slot] = b;
        values[slot] = value;
        size++;
        sortedDirty = true;
        if (size > resizeThreshold) grow();
    }

    private boolean delete(double key) {
        int slot = slotOf(bits(key));
        if (slot < 0) return false;
        // backward-shift deletion keeps every probe chain unbroken
        int gap = slot;
        int next = (gap + 1) & mask;
        while (used[next]) {
            int home = hash(keys[next]) & mask;
            // move the entry into the gap unless its home lies cyclically in (gap, next]
            boolean stays = gap <= next ? (home > gap && home <= next) : (home > gap || home <= next);
            if (!stays) {
                keys[gap] = keys[next];
                values[gap] = values[next];
                gap = next;
            }
            next = (next + 1) & mask;
        }
        used[gap] = false;
        size--;
        sortedDirty = true;
        return true;
    }

    private void grow() {
        long[] oldKeys = keys;
        double[] oldValues = values;
        boolean[] oldUsed = used;
        allocate(keys.length << 1);
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (!oldUsed[i]) continue;
            int slot = hash(oldKeys[i]) & mask;
            while (used[slot]) slot = (slot + 1) & mask;
            used[slot] = true;
            keys[slot] = oldKeys[i];
            values[slot] = oldValues[i];
            size++;
        }
    }

    private void rescanExtremes() {
        double min = Double.NaN;
        double max = Double.NaN;
        for (int i = 0; i < keys.length; i++) {
            if (!used[i]) continue;
            double k = Double.longBitsToDouble(keys[i]);
            if (Double.isNaN(min) || k < min) min = k;
            if (Double.isNaN(max) || k > max) max = k;
        }
        minKey = min;
        maxKey = max;
        extremesStale = false;
    }

    private double[] sorted() {
        if (sortedDirty) {
            if (sortedKeys.length < size) sortedKeys = new double[Math.max(size, sortedKeys.length * 2)];
            int n = 0;
            for (int i = 0; i < keys.length; i++) {
                if (used[i]) sortedKeys[n++] = Double.longBitsToDouble(keys[i]);
            }
            Arrays.sort(sortedKeys, 0, n);
            sortedDirty = false;
        }
        return sortedKeys;
    }
}
