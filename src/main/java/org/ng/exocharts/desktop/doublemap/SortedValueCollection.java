package org.ng.exocharts.desktop.doublemap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Live view of the values of a BinarySearchArrayMap, in ascending key order.
 */
class SortedValueCollection extends AbstractCollection<double[]> {
    final BinarySearchArrayMap map;

    SortedValueCollection(BinarySearchArrayMap outer, BinarySearchArrayMap map) {
        this.map = map;
        Objects.requireNonNull(outer);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new SortedValueIterator(this, map);
    }
}
