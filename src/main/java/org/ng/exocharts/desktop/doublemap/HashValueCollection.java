package org.ng.exocharts.desktop.doublemap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Live view of the values of a HashDoubleMap; size and iteration read the map on each call.
 */
class HashValueCollection extends AbstractCollection<double[]> {
    final HashDoubleMap map;

    HashValueCollection(HashDoubleMap outer, HashDoubleMap map) {
        this.map = map;
        Objects.requireNonNull(outer);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new HashValueIterator(this, map);
    }
}
