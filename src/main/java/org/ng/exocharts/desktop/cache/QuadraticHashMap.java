package org.ng.exocharts.desktop.cache;

import java.util.Arrays;

/**
 * Open addressing over double bits with quadratic (triangular) probing: the n-th step moves n slots
 * further, so the offsets are 1, 3, 6, 10, ... On a power-of-two table these offsets visit every
 * slot, and clusters spread out instead of growing in one run. ALL_BITS marks an empty slot.
 */
class QuadraticHashMap {
    private static final float LOAD_FACTOR = 0.5f;

    private long[] keys;
    private double[][] values;
    private int mask;
    private int size;
    private int threshold;

    QuadraticHashMap(int expectedSize) {
        int capacity = HashMapBenchmark.nextPowerOfTwo(Math.max(16, (int) Math.ceil(expectedSize / LOAD_FACTOR)));
        allocate(capacity);
    }

    private void allocate(int capacity) {
        keys = new long[capacity];
        Arrays.fill(keys, HashMapBenchmark.ALL_BITS);
        values = new double[capacity][];
        mask = capacity - 1;
        threshold = (int) (capacity * LOAD_FACTOR);
    }

    /** Returns the slot holding k, or the first empty slot on its probe sequence. */
    private int findSlot(long k) {
        int idx = (int) HashMapBenchmark.mixLongThird(k) & mask;
        int step = 0;
        while (keys[idx] != HashMapBenchmark.ALL_BITS && keys[idx] != k) {
            idx = (idx + ++step) & mask;
        }
        return idx;
    }

    void put(double key, double[] value) {
        long k = HashMapBenchmark.doubleToBits(key);
        int idx = findSlot(k);
        if (keys[idx] == k) {
            values[idx] = value;
            return;
        }
        keys[idx] = k;
        values[idx] = value;
        if (++size > threshold) resize();
    }

    double[] get(double key) {
        long k = HashMapBenchmark.doubleToBits(key);
        int idx = findSlot(k);
        return keys[idx] == k ? values[idx] : null;
    }

    int size() {
        return size;
    }

    private void resize() {
        long[] oldKeys = keys;
        double[][] oldValues = values;
        allocate(oldKeys.length << 1);
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldKeys[i] == HashMapBenchmark.ALL_BITS) continue;
            // Old keys are distinct, so findSlot lands on an empty slot and size stays the same.
            int idx = findSlot(oldKeys[i]);
            keys[idx] = oldKeys[i];
            values[idx] = oldValues[i];
        }
    }
}
