package org.ng.exocharts.desktop.cache;

import java.util.Arrays;

/**
 * Open addressing over double bits with Robin Hood displacement: an entry that has travelled
 * further from its home slot takes the place of one that has travelled less. Slots are found with
 * the XXHash-style mixLongSecond. ALL_BITS marks an empty slot; doubleToBits never yields it, since
 * every NaN collapses to the canonical pattern.
 */
class RobinHoodHashMap {
    private static final float LOAD_FACTOR = 0.85f;

    private long[] keys;
    private double[][] values;
    private int[] distances;
    private int mask;
    private int size;
    private int threshold;

    RobinHoodHashMap(int expectedSize) {
        int capacity = HashMapBenchmark.nextPowerOfTwo(Math.max(16, (int) Math.ceil(expectedSize / LOAD_FACTOR)));
        allocate(capacity);
    }

    private void allocate(int capacity) {
        keys = new long[capacity];
        Arrays.fill(keys, HashMapBenchmark.ALL_BITS);
        values = new double[capacity][];
        distances = new int[capacity];
        mask = capacity - 1;
        // Below capacity, so an empty slot always remains and the probe loops end.
        threshold = (int) (capacity * LOAD_FACTOR);
    }

    void put(double key, double[] value) {
        long k = HashMapBenchmark.doubleToBits(key);
        int idx = (int) HashMapBenchmark.mixLongSecond(k) & mask;
        int dist = 0;
        while (true) {
            long current = keys[idx];
            if (current == HashMapBenchmark.ALL_BITS) {
                keys[idx] = k;
                values[idx] = value;
                distances[idx] = dist;
                if (++size > threshold) resize();
                return;
            }
            if (current == k) {
                values[idx] = value;
                return;
            }
            if (distances[idx] < dist) {
                // The carried entry takes this slot and the incumbent continues the probe. The
                // incumbent is a different key, so the equality test above cannot match it later.
                double[] v = values[idx];
                int d = distances[idx];
                keys[idx] = k;
                values[idx] = value;
                distances[idx] = dist;
                k = current;
                value = v;
                dist = d;
            }
            idx = (idx + 1) & mask;
            dist++;
        }
    }

    double[] get(double key) {
        long k = HashMapBenchmark.doubleToBits(key);
        int idx = (int) HashMapBenchmark.mixLongSecond(k) & mask;
        for (int dist = 0; keys[idx] != HashMapBenchmark.ALL_BITS; dist++) {
            if (keys[idx] == k) return values[idx];
            // A present key would have displaced an entry that travelled less than it.
            if (distances[idx] < dist) return null;
            idx = (idx + 1) & mask;
        }
        return null;
    }

    int size() {
        return size;
    }

    private void resize() {
        long[] oldKeys = keys;
        double[][] oldValues = values;
        allocate(oldKeys.length << 1);
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldKeys[i] != HashMapBenchmark.ALL_BITS) put(Double.longBitsToDouble(oldKeys[i]), oldValues[i]);
        }
    }
}
