/*
 * Stores a copy of each array in a DoubleRow, so get returns at most seven values, zero-padded,
 * unaffected by later edits to the array passed in.
 */
package org.ng.exocharts.desktop.cache;

import java.util.HashMap;

class ArrayCopyDoubleMap {
    private HashMap<Double, DoubleRow> map = new HashMap<>();
    void put(double key, double[] value) {
        map.put(key, new DoubleRow(value));
    }
    double[] get(double key) {
        DoubleRow r = map.get(key);
        return r == null ? null : r.values;
    }
    int size() {
        return map.size();
    }

}
