package org.ng.exocharts.desktop.numeric;

import java.util.Collection;

/**
 * Implementations differ when replacing a key: the sorted map stores the new array, the hash map
 * copies it into the stored one.
 */
public interface DoubleMap {

    /** Insert or replace. */
    void put(double key, double[] value);

    /** Return the mapped value, or null. */
    double[] get(double key);

    /** All mapped values. */
    Collection<double[]> values();

    int size();
}
