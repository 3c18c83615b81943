package org.ng.exocharts.desktop.benchmark;

import java.util.Arrays;
import java.util.Collection;

/**
 * keys stay strictly ascending, with values[i] belonging to keys[i]; both arrays always have
 * exactly one slot per entry.
 */
public class SortedArrayCache extends CacheStore {
    // Backing arrays
    private double[] keys = new double[0];
    double[][] values = new double[0][];

    @Override
    public double[] put(double key, double[] value) {
        // Binary search - O(log n)
        int index = search(key);

        // When absent, binarySearch returns -(insertion point) - 1; keys {1.0, 3.0} and key 2.0
        // give -2, so slot 1.
        if (index >= 0) {
            // Key exists - update
            double[] oldValue = values[index];
            values[index] = value;
            return oldValue;
        }

        // Key doesn't exist - insert
        int insertionPoint = -index - 1;

        // Expand arrays O(n) - copy elements to new arrays
        keys = Arrays.copyOf(keys, keys.length + 1);
        values = Arrays.copyOf(values, values.length + 1);

        // Shift elements to make space for new key O(n) - copy elements
        System.arraycopy(keys, insertionPoint, keys, insertionPoint + 1, keys.length - insertionPoint - 1);
        // After growing by one, length - insertionPoint - 1 is the number of old elements at or
        // after the slot.
        System.arraycopy(values, insertionPoint, values, insertionPoint + 1, values.length - insertionPoint - 1);

        // Insert new key-value pair O(1)
        keys[insertionPoint] = key;
        values[insertionPoint] = value;
        return null;
    }

    /**
     * Uses Double.compare order, the order that put maintains.
     */
    private int search(double key) {
        // binarySearch for ascending order
        return Arrays.binarySearch(keys, key);
    }

    @Override
    public double[] get(double key) {
        // get is always O(log n)
        int index = search(key);
        return index >= 0 ? values[index] : null;
    }

    @Override
    public Collection<double[]> values() {
        return new ArrayRowView(this);
    }

    @Override
    public int size() {
        return keys.length;
    }
}
