package org.ng.exocharts.desktop.doublemap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Live view of the values of a SortedArrayMap2, in ascending key order.
 */
class SortedValueCollection extends AbstractCollection<double[]> {
    final SortedArrayMap2 map;

    SortedValueCollection(SortedArrayMap2 outer, SortedArrayMap2 map) {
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
