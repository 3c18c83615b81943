/*
 * Delegates to a TreeMap with boxed Double keys ordered by Double.compareTo, so values returns
 * rows in ascending key order, with -0.0 before 0.0 and NaN last.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Collection;
import java.util.TreeMap;

public class TreeMapCache extends CacheStore {
    private final TreeMap<Double, double[]> map = new TreeMap<>();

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
