/*
 * Yields the sorted map's values from index 0 up to the map's size, which gives ascending key
 * order. It reads map.size and map.values directly on each call, so the iterator keeps no copy of
 * the map.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

class SortedValueIterator implements Iterator<double[]> {
    final BinarySearchArrayMap map;
    int index;

    SortedValueIterator(SortedValueCollection collection, BinarySearchArrayMap doubleMap) {
        this.map = doubleMap;
        Objects.requireNonNull(collection);
        index = 0;
    }

    @Override
    public boolean hasNext() {
        return index < map.size;
    }

    @Override
    public double[] next() {
        if (!hasNext()) throw new NoSuchElementException();
        // The value is read at the current index, and the index is then moved past it.
        return map.values[index++];
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
