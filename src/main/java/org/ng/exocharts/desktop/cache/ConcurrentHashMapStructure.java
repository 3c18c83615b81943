/*
 * Puts the double-keyed put and get shape the benchmark times on a ConcurrentHashMap. Keys are
 * boxed to Double, put replaces the array stored under an equal key, and get returns null for an
 * absent key.
 */
package org.ng.exocharts.desktop.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap<Double, double[]> - Thread-safe hash map structure
 */
class ConcurrentHashMapStructure {
    private ConcurrentHashMap<Double, double[]> map = new ConcurrentHashMap<>();
    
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
