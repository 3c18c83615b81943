/*
 * Keeps keys in ascending order in the first size slots of the keys array, with values in the
 * matching slots, so lookups use binary search and values() comes out in key order. Every value
 * must have exactly seven elements.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SortedDoubleMap implements DoubleMap {

    private static final int REQUIRED_LENGTH = 7;
    private static final int INITIAL_CAPACITY = 16;

    private double[]   keys;
    private double[][] values;
    private int        size = 0;

    public SortedDoubleMap(){
        keys   = new double[INITIAL_CAPACITY];
        values = new double[INITIAL_CAPACITY][];
    }

    @Override
    public void put(double key, double[] value){
        if (value.length != REQUIRED_LENGTH)
            throw new IllegalArgumentException("Value array must have length " + REQUIRED_LENGTH);

        int index = Arrays.binarySearch(keys, 0, size, key);
        // A repeated key replaces the stored array reference rather than copying into it.
        if (index >= 0) { values[index] = value; return; }

        // binarySearch returns -(insertion point) - 1 when the key is absent. With keys 1.0 and
        // 3.0, putting 2.0 yields -2, so insertAt is 1 and 3.0 shifts to index 2.
        int insertAt = -(index + 1);
        // Growing before the shift gives the arraycopy room for one more entry.
        if (size >= keys.length) grow();

        System.arraycopy(keys,   insertAt, keys,   insertAt + 1, size - insertAt);
        System.arraycopy(values, insertAt, values, insertAt + 1, size - insertAt);

        keys[insertAt]   = key;
        values[insertAt] = value;
        size++;
    }

    @Override
    public double[] get(double key) {
        int index = Arrays.binarySearch(keys,0,size,key);

        if (index >= 0){
            return values[index];
        }

        return null;
    }

    @Override
    public Collection<double[]> values(){
        List<double[]> out = new ArrayList<>(size);
        for(int i=0; i < size; i++) out.add(values[i]);
        return out;
    }

    @Override
    public int size() { return size; }

    private void grow(){
        int newCapacity = keys.length * 2;
        keys   = Arrays.copyOf(keys,   newCapacity);
        values = Arrays.copyOf(values, newCapacity);
    }
}
