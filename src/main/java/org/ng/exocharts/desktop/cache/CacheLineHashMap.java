package org.ng.exocharts.desktop.cache;

/**
 * Open addressing with linear probing where each slot is one 64-byte block of a single long[]: the
 * key bits followed by the raw bits of the VECTOR_LENGTH (7) values. A lookup reads one block, so
 * the key and its row share a cache line when the array is line-aligned. Rows must have exactly
 * VECTOR_LENGTH elements; get returns a fresh copy. ALL_BITS in the key word marks an empty slot.
 */
class CacheLineHashMap {
    private static final float LOAD_FACTOR = 0.66f;
    private static final int ROW = HashMapBenchmark.VECTOR_LENGTH;
    /** Longs per slot: one key word plus the row, 8 * 8 = 64 bytes. */
    private static final int STRIDE = ROW + 1;

    private long[] slots;
    private int capacity;
    private int size;
    private int threshold;

    CacheLineHashMap(int expectedSize) {
        allocate(HashMapBenchmark.nextPowerOfTwo(Math.max(16, (int) Math.ceil(expectedSize / LOAD_FACTOR))));
    }

    private void allocate(int capacity) {
        this.capacity = capacity;
        slots = new long[capacity * STRIDE];
        for (int i = 0; i < slots.length; i += STRIDE) slots[i] = HashMapBenchmark.ALL_BITS;
        threshold = (int) (capacity * LOAD_FACTOR);
    }

    /** Returns the offset of the block holding k, or of the first empty block on its probe path. */
    private int findBlock(long k) {
        int mask = capacity - 1;
        int idx = (int) HashMapBenchmark.mixLongFirst(k) & mask;
        while (true) {
            long current = slots[idx * STRIDE];
            if (current == HashMapBenchmark.ALL_BITS || current == k) return idx * STRIDE;
            idx = (idx + 1) & mask;
        }
    }

    void put(double key, double[] value) {
        if (value.length != ROW) throw new IllegalArgumentException("Value array must have length " + ROW);
        long k = HashMapBenchmark.doubleToBits(key);
        int off = findBlock(k);
        boolean added = slots[off] != k;
        slots[off] = k;
        for (int i = 0; i < ROW; i++) slots[off + 1 + i] = Double.doubleToRawLongBits(value[i]);
        if (added && ++size > threshold) resize();
    }

    double[] get(double key) {
        long k = HashMapBenchmark.doubleToBits(key);
        int off = findBlock(k);
        if (slots[off] != k) return null;
        double[] row = new double[ROW];
        for (int i = 0; i < ROW; i++) row[i] = Double.longBitsToDouble(slots[off + 1 + i]);
        return row;
    }

    int size() {
        return size;
    }

    private void resize() {
        long[] old = slots;
        allocate(capacity << 1);
        for (int off = 0; off < old.length; off += STRIDE) {
            if (old[off] == HashMapBenchmark.ALL_BITS) continue;
            System.arraycopy(old, off, slots, findBlock(old[off]), STRIDE);
        }
    }
}
