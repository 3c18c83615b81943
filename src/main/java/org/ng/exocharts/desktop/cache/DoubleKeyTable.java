/*
 * Stores double[] vectors under primitive double keys in parallel arrays whose length is a power
 * of two. put hashes a key to a home slot and probes forward. When it meets a resident that sits
 * closer to its own home, it swaps with it, which keeps probe lengths even. get walks the same
 * path and can stop early for the same reason. Growth doubles the arrays and reinserts the live
 * keys through put.
 */
package org.ng.exocharts.desktop.cache;

import java.util.Arrays;

/**
 * Open-addressing map from double keys to double[] values
 * – linear probing with Robin‑Hood displacement
 * – NaN marks an empty slot, so NaN keys are not supported
 * – primitive key storage
 */
class DoubleKeyTable {

    /**
     * NaN fills every free slot, and NaN != NaN, so emptiness is always tested with isNaN and
     * never with ==.
     */
    private static final double EMPTY_KEY   = Double.NaN;
    /**
     * With capacity 16 the threshold is (int)(16 * 0.9) = 14, so the 14th distinct key doubles the
     * table to 32.
     */
    private static final float  LOAD_FACTOR = 0.90f;

    private double[][] values;
    /**
     * Per slot, how many steps the stored key sits past its home slot; put's swap test and get's
     * early miss both read it.
     */
    private int[]      probeDistances;

    private double[]   keys;
    private int        capacity;
    private int        size;
    private int        threshold;

    DoubleKeyTable() { this(16); }

    DoubleKeyTable(int initialCapacity) {
        capacity   = nextPowerOfTwo(initialCapacity);
        keys = new double[capacity];
        values= new double[capacity][];
        probeDistances= new int[capacity];
        Arrays.fill(keys, EMPTY_KEY);
        threshold  = (int)(capacity * LOAD_FACTOR);
    }

    /* ---------- API ---------- */

    void put(double key, double[] value) {
        // key != key holds only for NaN, which could not be told apart from an empty slot.
        if(key  !=  key  ) throw new IllegalArgumentException("NaN key not supported");

        // Masking with capacity - 1 stands in for a modulo because capacity is a power of two; the
        // same mask wraps the probe at the end of the array.
        int  hash = Double.hashCode(key) & (capacity - 1);
        int  probe = hash;
        for(int  dist = 0; ; dist++) {

            if(Double.isNaN(keys[probe])) {                       // empty slot
                keys[probe]   = key;
                values[probe] = value;
                probeDistances[probe]= dist;
                size++;
                if(size >= threshold) resize();
                return;
            }

            if(keys[probe] == key) {                  // update
                values[probe] = value;
                return;
            }

            /*  Robin‑Hood: if incumbent travelled less, steal slot */
            if(probeDistances[probe] < dist) {
                // The incoming entry takes this slot, and the evicted resident carries on probing
                // from the next slot with its own distance.
                double tmpK = keys[probe];
                double[] tmpV= values[probe];
                int    tmpD = probeDistances[probe];

                keys[probe]    = key;
                values[probe]  = value;
                probeDistances[probe] = dist;

                key  = tmpK;
                value  = tmpV;
                dist = tmpD;            // continue with evicted item
            }

            probe = (probe + 1) & (capacity - 1);
        }
    }

    double[] get(double key) {
        if(key  !=  key  ) return null;

        int  hash = Double.hashCode(key) & (capacity - 1);
        int  probe = hash;

        for(int  dist = 0; !Double.isNaN(keys[probe]); dist++) {   // empty → miss
            if(keys[probe] == key) return values[probe];          // hit
            // A resident nearer its home than our distance means put would have placed the key
            // here, so it cannot lie further on.
            if(probeDistances[probe] < dist) return null;
            probe = (probe + 1) & (capacity - 1);
        }
        return null;
    }

    /*  ---------- resize ---------- */

    private void resize() {
        double[] oldK = keys;
        double[][] oldV = values;

        capacity <<= 1;
        keys = new double[capacity];
        values= new double[capacity][];
        probeDistances= new int[capacity];

        Arrays.fill(keys, EMPTY_KEY);
        threshold  = (int)(capacity * LOAD_FACTOR);
        // Reset because each reinserted entry is counted again by put.
        size = 0;

        for(int  i = 0; i < oldK.length;  i++) {
            if(! Double.isNaN(oldK[i]))
                put(oldK[i], oldV[i]);      // re‑hash existing items
        }
    }

    /* ---------- util ---------- */

    private static int nextPowerOfTwo(int v) {
        // Decrementing first keeps exact powers unchanged: 16 becomes 15, smears to 15 and returns
        // 16, while 17 becomes 16, smears to 31 and returns 32.
        v--;
        v |= v >> 1;
        v |= v >> 2;
        v |= v >> 4;
        v |= v >> 8;
        v |= v >> 16;
        return v + 1;
    }

    int size() { return size; }

}
