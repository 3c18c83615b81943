/*
 * Keeps double[] values in a TreeMap keyed by boxed Double, so keys are ordered by
 * Double.compareTo.
 */
package org.ng.exocharts.desktop.cache;

import java.util.TreeMap;

class TreeMapStore {

    private TreeMap<Double, double[]> entries = new TreeMap<>();

    void put(double key, double[] value) {
        entries.put(key, value);
    }

    double[] get(double key) {
        return entries.get(key);
    }

    int size() {
        return entries.size();
    }
}
