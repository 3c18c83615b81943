/*
 * Maps double keys to double arrays with two-table cuckoo hashing, where a key sits either at its
 * primary index in keys1/values1 or at its secondary index in keys2/values2, so get checks at most
 * two slots. put overwrites a key found in either slot. Otherwise it inserts into table 1, and
 * each resident it evicts is moved to its slot in the other table, repeating for up to MAX_PROBES
 * rounds. After that, grow doubles capacity, reinserts every entry and retries. NaN marks an empty
 * slot, so NaN keys are rejected, and arrays are stored by reference.
 */
package org.ng.exocharts.desktop.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CuckooDoubleMap {
    /**
     * Each round can displace two entries, one per table, before put gives up and grows.
     */
    private static final int MAX_PROBES = 500;
    /**
     * NaN never equals itself, so emptiness is always tested with Double.isNaN rather than ==.
     */
    private static final double EMPTY_KEY = Double.NaN;

    private double[] keys1;
    private double[] keys2;
    private double[][] values1;
    private double[][] values2;
    /**
     * Kept a power of two so capacity - 1 serves as the index mask in both hash functions.
     */
    private int capacity;
    /**
     * Occupied slots across both tables, recounted from zero by grow.
     */
    private int size;

    public CuckooDoubleMap() {
        this(16);
    }

    public CuckooDoubleMap(int initialSize) {
        // For example, 10 becomes 16, while 16 stays 16.
        capacity = nextPowerOfTwo(initialSize);
        keys1 = new double[capacity];
        keys2 = new double[capacity];
        values1 = new double[capacity][];
        values2 = new double[capacity][];
        Arrays.fill(keys1, EMPTY_KEY);
        Arrays.fill(keys2, EMPTY_KEY);
    }

    public void put(double key, double[] value) {
        if (Double.isNaN(key)) throw new IllegalArgumentException("NaN key not supported");
        int i1 = primaryIndex(key);
        if (keys1[i1] == key) {
            values1[i1] = value;
            return;
        }

        int i2 = secondaryIndex(key);
        if (keys2[i2] == key) {
            values2[i2] = value;
            return;
        }

        // try inserting into row 1, displacing if necessary
        double k = key;
        double[] v = value;
        int index = i1;

        // Each round places k in table 1; if that evicts a key, the evicted key goes to its table
        // 2 slot, and whatever is evicted there returns to table 1 on the next round.
        for (int probe = 0; probe < MAX_PROBES; probe++) {
            // insert into primary slot
            if (Double.isNaN(keys1[index])) {
                keys1[index] = k;
                values1[index] = v;
                size++;
                return;
            } else {
                // swap
                double evictedKey = keys1[index];
                double[] evictedValue = values1[index];
                keys1[index] = k;
                values1[index] = v;
                k = evictedKey;
                v = evictedValue;
                // move to secondary slot
                index = secondaryIndex(k);
                if (Double.isNaN(keys2[index])) {
                    keys2[index] = k;
                    values2[index] = v;
                    size++;
                    return;
                } else {
                    double evicted2Key = keys2[index];
                    double[] evicted2Value = values2[index];
                    keys2[index] = k;
                    values2[index] = v;
                    k = evicted2Key;
                    v = evicted2Value;
                    // move back to primary
                    index = primaryIndex(k);
                }
            }
        }
        // too many displacements, grow and retry with the evicted entry
        grow();
        // k and v are the entry left homeless by the last eviction, not necessarily the key
        // originally passed in, so that entry is what must be reinserted.
        put(k, v);
    }

    public double[] get(double key) {
        if (Double.isNaN(key)) return null;
        int i1 = primaryIndex(key);
        if (keys1[i1] == key) return values1[i1];
        int i2 = secondaryIndex(key);
        if (keys2[i2] == key) return values2[i2];
        return null;
    }

    /**
     * Entries are gathered per index, table 1 then table 2, so the order depends on capacity and
     * changes after grow.
     */
    public Collection<double[]> values() {
        List<double[]> result = new ArrayList<>(size);
        for (int i = 0; i < capacity; i++) {
            if (!Double.isNaN(keys1[i])) result.add(values1[i]);
            if (!Double.isNaN(keys2[i])) result.add(values2[i]);
        }
        return result;
    }

    private int primaryIndex(double key) {
        long bits = Double.doubleToLongBits(key);
        // Folds the high 32 bits of the raw bits into the low ones before masking, because the
        // mask alone would keep only low bits.
        return (int) ((bits ^ (bits >>> 32)) & (capacity - 1));
    }

    private int secondaryIndex(double key) {
        long bits = Double.doubleToLongBits(key);
        // use a different bit-scrambling to get second hash
        long h = bits * 0x9e3779b97f4a7c15L;
        return (int) ((h ^ (h >>> 32)) & (capacity - 1));
    }

    private void grow() {
        int oldCap = capacity;
        double[] oldKeys1 = keys1;
        double[] oldKeys2 = keys2;
        double[][] oldValues1 = values1;
        double[][] oldValues2 = values2;

        capacity <<= 1;
        keys1 = new double[capacity];
        keys2 = new double[capacity];
        values1 = new double[capacity][];
        values2 = new double[capacity][];
        Arrays.fill(keys1, EMPTY_KEY);
        Arrays.fill(keys2, EMPTY_KEY);
        // Reset because each put below counts its own insertion again.
        size = 0;
        for (int i = 0; i < oldCap; i++) {
            if (!Double.isNaN(oldKeys1[i])) put(oldKeys1[i], oldValues1[i]);
            if (!Double.isNaN(oldKeys2[i])) put(oldKeys2[i], oldValues2[i]);
        }
    }

    private static int nextPowerOfTwo(int n) {
        // Smears the highest set bit of n - 1 into every lower bit, then adds one; for example, 10
        // gives 9 = 1001b, then 1111b = 15, and the result is 16.
        n--;
        n |= n >> 1;
        n |= n >> 2;
        n |= n >> 4;
        n |= n >> 8;
        n |= n >> 16;
        return n + 1;
    }

    public int size() {
        return size;
    }
}
