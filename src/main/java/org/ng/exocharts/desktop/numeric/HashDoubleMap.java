/*
 * Stores double-keyed value arrays in an open-addressing hash table with linear probing, keyed by
 * each double's bit pattern, so 0.0 and -0.0 are different keys. The parallel keys and values
 * arrays share a power-of-two length, and mask turns a mixed hash into a slot index. A slot
 * holding EMPTY_KEY is free. put inserts through findSlot and doubles the table once size passes
 * threshold, and resize rehashes every occupied slot into fresh arrays. The keys, values and size
 * fields are package-visible so the iterators in this package can walk the slots directly.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

public class HashDoubleMap implements DoubleMap {
        private static final long EMPTY_KEY = -1L;  // 0xFFFF...

        /**
         * keys[i] and values[i] describe the same entry, and KeyIterator and ValueIterator read
         * these arrays directly.
         */
        long[]    keys;
        double[][] values;
        private int    mask;
        int        size;
        /**
         * Because it is (int)(length * loadFactor) with loadFactor below 1, threshold stays under
         * the table length, so at least one slot is always empty and every probe loop ends.
         */
        private int    threshold;
        private final float loadFactor;

        public HashDoubleMap(int expectedSize) {
            this(expectedSize, 0.66f);
        }

        public HashDoubleMap(int expectedSize, float loadFactor) {
            if (loadFactor <= 0 || loadFactor >= 1)
                throw new IllegalArgumentException("loadFactor must be in (0,1)");

            this.loadFactor = loadFactor;

            // Compute table size: next power of two >= max(8, expectedSize / loadFactor)
            int tableSize = tableSizeFor(Math.max(8, (int) Math.ceil(expectedSize / loadFactor)));
            this.keys   = new long[tableSize];
            // Every slot must start as EMPTY_KEY, since a zero-filled long array would read as
            // occupied by the key 0.0.
            Arrays.fill(keys, EMPTY_KEY);
            this.values = new double[tableSize][];
            this.mask   = tableSize - 1;
            this.threshold = (int)(tableSize * loadFactor);
            this.size   = 0;
        }

        private static int tableSizeFor(int capacity) {
            int n = 1;
            while (n < capacity) {
                n <<= 1;
            }
            return n;
        }

        // MurmurHash3 fmix64 finaliser — good avalanche on long keys.
        private static long mixHash(long k) {
            k = (k ^ (k >>> 33)) * 0xff51afd7ed558ccdL;
            k = (k ^ (k >>> 33)) * 0xc4ceb9fe1a85ec53L;
            return k ^ (k >>> 33);
        }

        /** Convert double to a usable key: its bit pattern. */
        private static long doubleToKey(double d) {
            return Double.doubleToLongBits(d);
        }

        /** Probe for the slot index where given key is/should be. */
        private int findSlot(long k) {
            int idx = (int) mixHash(k) & mask;
            while (keys[idx] != EMPTY_KEY) {
                if (keys[idx] == k) return idx;
                idx = (idx + 1) & mask;          // linear probing
            }
            return idx;                              // empty slot — key absent
        }

        private void resize(int newSize) {
            long[]   oldKeys   = keys;
            double[][] oldValues = values;
            keys = new long[newSize];
            java.util.Arrays.fill(keys, EMPTY_KEY);
            values = new double[newSize][];
            mask = newSize - 1;
            threshold = (int)(newSize * loadFactor);
            // rehash
            for (int i = 0; i < oldKeys.length; i++) {
                if (oldKeys[i] != EMPTY_KEY) {
                    // findSlot now probes the new arrays. The old keys are distinct, so it always
                    // lands on an empty slot, and the value arrays move over by reference.
                    int s = findSlot(oldKeys[i]);
                    keys[s]   = oldKeys[i];
                    values[s] = oldValues[i];
                }
            }
        }

        @Override public int size() { return size; }
        @Override public double[] get(double key) {
            long k = doubleToKey(key);
            int idx = (int) mixHash(k) & mask;
            while (keys[idx] != EMPTY_KEY) {
                if (keys[idx] == k) return values[idx];
                idx = (idx + 1) & mask;
            }
            return null;
        }

        @Override public void put(double key, double[] v) {
            long k = doubleToKey(key);
            int  idx = findSlot(k);
            // On an existing key the stored array keeps its identity and takes v's elements up to
            // its own length, so callers already holding it see the change, and size is unchanged.
            if (keys[idx] == k) {
                // Existing key: copy the new values into the stored array.
                double[] target = values[idx];
                for (int i = 0; i < target.length; i++) target[i] = v[i];
                return;
            }
            keys[idx] = k; values[idx] = v; size++;
            // Growing after the insert keeps size at or below threshold once put returns.
            if (size > threshold) resize(keys.length << 1);
        }

        @Override public Collection<double[]> values() {
            return new ValueArrayCollection(this);
        }

        public boolean containsKey(double k) {
            long kb = doubleToKey(k);
            int idx = (int) mixHash(kb) & mask;
            while (keys[idx] != EMPTY_KEY) {
                if (keys[idx] == kb) return true;
                idx = (idx + 1) & mask;
            }
            return false;
        }

        public Set<Double> keySet() { return new DoubleValueSet(this, this); }
    }
