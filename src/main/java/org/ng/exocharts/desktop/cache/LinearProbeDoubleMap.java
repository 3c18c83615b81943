/*
 * Maps double keys to arrays in one open-addressed table. probe walks forward from the hashed slot
 * until it finds the key or a NaN empty slot, and both put and get act on that slot. Once size
 * reaches threshold, put doubles capacity and reinserts every entry, which keeps empty slots
 * available so probing stops.
 */
package org.ng.exocharts.desktop.cache;

import java.util.Arrays;

// open addressing
// linear probing
// no deletion
// dynamic resize
class LinearProbeDoubleMap {
    private static final double EMPTY_KEY = Double.NaN;
    private static final float LOAD_FACTOR = 0.75f;
    private double[] keys;
    private double[][] values;
    private int capacity;
    private int size;
    private int threshold;

    LinearProbeDoubleMap() {
        this(16);
    }

    LinearProbeDoubleMap(int initialSize) {
        capacity = nextPowerOfTwo(initialSize);
        keys = new double[capacity];
        values = new double[capacity][];
        java.util.Arrays.fill(keys, EMPTY_KEY);
        // For example, capacity 16 gives a threshold of 12.
        threshold = (int) (capacity * LOAD_FACTOR);
    }

    void put(double key, double[] value) {

        if (Double.isNaN(key)) throw new IllegalArgumentException("NaN key not supported");
        // index is either the slot already holding key or the first empty slot on its probe chain.
        int index = probe(key);
        if (Double.isNaN(keys[index])) {
            keys[index] = key;
            values[index] = value;
            size++;
            // With capacity 16, the twelfth distinct key triggers growth to 32 with a threshold of
            // 24.
            if (size >= threshold) rehash();  // resize into larger capacity
        } else {
            // overwrite existing
            values[index] = value;
        }

    }

    double[] get(double key) {
        if (Double.isNaN(key)) return null;
        int index = probe(key);
        // An empty slot from probe means the key is absent.
        return !Double.isNaN(keys[index]) ? values[index] : null;
    }

    private int probe(double key) {
        // Double.hashCode XORs the high and low halves of doubleToLongBits.
        int hash = Double.hashCode(key);
        int index = hash & (capacity - 1);
        while (!Double.isNaN(keys[index])) {
            if (keys[index] == key) break;
            // The mask wraps the last slot back to 0.
            index = (index + 1) & (capacity - 1);
        }
        return index;
    }

    private void rehash() {
        double[] oldKeys = keys;
        double[][] oldValues = values;
        capacity <<= 1;
        keys = new double[capacity];
        values = new double[capacity][];
        Arrays.fill(keys, EMPTY_KEY);
        threshold = (int) (capacity * LOAD_FACTOR);
        // The reinserted entries number 0.75 of the old capacity, below the new threshold of 1.5
        // times it, so these puts never trigger a nested rehash.
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (!Double.isNaN(oldKeys[i])) put(oldKeys[i], oldValues[i]);
        }
    }

    private static int nextPowerOfTwo(int n) {
        n--;
        n |= n >> 1;
        n |= n >> 2;
        n |= n >> 4;
        n |= n >> 8;
        n |= n >> 16;
        return n + 1;
    }

    int size() {
        return size;
    }

}
