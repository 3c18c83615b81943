/*
 * Keys a HashMap by each double's raw bits from doubleToLongBits, so every NaN maps to one key
 * while 0.0 and -0.0 stay distinct.
 */
package org.ng.exocharts.desktop.cache;

import java.util.HashMap;

// utilize double to bit conversion
class LongBitsMap {
    private HashMap<Long, double[]> map = new HashMap<>();
    void put(double key, double[] value) {
        map.put(Double.doubleToLongBits(key),value);
    }
    double[] get(double key) {
        return map.get(Double.doubleToLongBits(key));
    }
    int size() {
        return map.size();
    }

}
