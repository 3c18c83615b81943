/*
 * Wraps a HashMap with boxed Double keys and keeps caller arrays by reference; Double equality
 * treats NaN as one key.
 */
package org.ng.exocharts.desktop.cache;

import java.util.HashMap;

// put/get via hashing double bits 
class HashDoubleMap {
    private HashMap<Double, double[]> map = new HashMap<>();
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
