package org.ng.exocharts.desktop.cache;

import java.util.Arrays;

/**
 * Open addressing over double bits with linear probing, where all values live in one flat
 * double[]: slot i holds its row at [i * VECTOR_LENGTH, (i + 1) * VECTOR_LENGTH). put copies the
 * row in and get returns a fresh copy, so rows must have exactly VECTOR_LENGTH elements. ALL_BITS
 * marks an empty slot.
 */
class FlatArrayHashMap {
    private static final float LOAD_FACTOR = 0.66f;
    private static final int ROW = HashMapBenchmark.VECTOR_LENGTH;

    private long[] keys;
    private double[] data;
    private int mask;
    private int size;
    private int threshold;

    FlatArrayHashMap(int expectedSize) {
        int capacity = HashMapBenchmark.nextPowerOfTwo(Math.max(16, (int) Math.ceil(expectedSize / LOAD_FACTOR)));
        allocate(capacity);
    }

    private void allocate(int capacity) {
        keys = new long[capacity];
        Arrays.fill(keys, HashMapBenchmark.ALL_BITS);
        data = new double[capacity * ROW];
        mask = capacity - 1;
        threshold = (int) (capacity * LOAD_FACTOR);
    }

    private int findSlot(long k) {
        int idx = (int) HashMapBenchmark.mixLongFirst(k) & mask;
        while (keys[idx] != HashMapBenchmark.ALL_BITS && keys[idx] != k) {
            idx = (idx + 1) & mask;
        }
        return idx;
    }

    void put(double key, double[] value) {
        if (value.length != ROW) throw new IllegalArgumentException("Value array must have length " + ROW);
        long k = HashMapBenchmark.doubleToBits(key);
        int idx = findSlot(k);
        boolean added = keys[idx] != k;
        keys[idx] = k;
        System.arraycopy(value, 0, data, idx * ROW, ROW);
        if (added && ++size > threshold) resize();
    }

    double[] get(double key) {
        long k = HashMapBenchmark.doubleToBits(key);
        int idx = findSlot(k);
        if (keys[idx] != k) return null;
        double[] row = new double[ROW];
        System.arraycopy(data, idx * ROW, row, 0, ROW);
        return row;
    }

    int size() {
        return size;
    }

    private void resize() {
        long[] oldKeys = keys;
        double[] oldData = data;
        allocate(oldKeys.length << 1);
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldKeys[i] == HashMapBenchmark.ALL_BITS) continue;
            int idx = findSlot(oldKeys[i]);
            keys[idx] = oldKeys[i];
            System.arraycopy(oldData, i * ROW, data, idx * ROW, ROW);
        }
    }
}
