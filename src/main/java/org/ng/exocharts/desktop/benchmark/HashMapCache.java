/*
 * Delegates to a HashMap with boxed Double keys, which match by bit pattern as the chained table
 * does. The values view is live and has no fixed order.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Collection;
import java.util.HashMap;

public class HashMapCache extends CacheStore {
    private final HashMap<Double, double[]> map = new HashMap<>();

    @Override
    public double[] put(double key, double[] value) {
        return map.put(key, value);
    }

    @Override
    public double[] get(double key) {
        return map.get(key);
    }

    @Override
    public Collection<double[]> values() {
        return map.values();
    }

    @Override
    public int size() {
        return map.size();
    }
}
