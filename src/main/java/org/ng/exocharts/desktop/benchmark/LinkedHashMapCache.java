/*
 * Delegates to a LinkedHashMap with boxed Double keys, so values yields rows in the order their
 * keys were first inserted. Putting an existing key again keeps its place.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Collection;
import java.util.LinkedHashMap;

public class LinkedHashMapCache extends CacheStore {
    private final LinkedHashMap<Double, double[]> map = new LinkedHashMap<>();

    @Override public double[] put(double key, double[] value) {
        return map.put(key, value);
    }

    @Override public double[] get(double key) {
        return map.get(key);
    }
    @Override public Collection<double[]> values() {
        return map.values();
    }
    @Override public int size() {
        return map.size();
    }
}
