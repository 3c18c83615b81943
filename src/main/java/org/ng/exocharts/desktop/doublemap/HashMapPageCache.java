/*
 * Implements DoubleMap by delegating each operation to a HashMap with boxed Double keys; only put
 * adds a MapBenchmark.checkLength call before storing.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.Collection;
import java.util.HashMap;

/**
 * {@link DoubleMap} backed by a general-purpose {@link java.util.HashMap} with boxed {@code Double} keys.
 */
public class HashMapPageCache implements DoubleMap {

    public final HashMap<Double, double[]> map;

    public HashMapPageCache(int expectedKeys) {
        // Sizes the table so expectedKeys fit under the 0.75 load factor without rehashing, with a
        // minimum of 16; for 100 keys, 100 / 0.75 gives 133, plus 1 is 134.
        int initialCap = Math.max(16, (int) (expectedKeys / 0.75f) + 1);
        this.map = new HashMap<>(initialCap, 0.75f);
    }

    @Override public int size() { return map.size(); }

    /**
     * Boxed Double keys compare by bit pattern, so 0.0 and -0.0 are distinct keys.
     */
    @Override public boolean containsKey(double key) { return map.containsKey(key); }

    @Override public double[] get(double key) { return map.get(key); }

    @Override public double[] put(double key, double[] value) {
        MapBenchmark.checkLength(value);
        return map.put(key, value);
    }

    @Override public void clear() { map.clear(); }

    @Override
    public Collection<double[]> values() {
        return map.values();
    }
}
