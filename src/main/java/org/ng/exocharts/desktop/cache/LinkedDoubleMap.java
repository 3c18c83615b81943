/*
 * Wraps a LinkedHashMap, so keys keep their first-insertion order, and a put on an existing key
 * replaces its array without moving it.
 */
package org.ng.exocharts.desktop.cache;

import java.util.LinkedHashMap;

// put/get via an insertion-ordered hash map
class LinkedDoubleMap {
    private LinkedHashMap<Double, double[]> map = new LinkedHashMap<>();
    void put(double key, double[] value) {
        map.put(key, value);
    }
    double[] get(double key) {
        return map.get(key);
    }
    int size() {
        return map.size();
    }

}
