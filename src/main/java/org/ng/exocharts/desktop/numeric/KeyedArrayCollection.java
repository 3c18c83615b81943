/*
 * Presents a HashDoubleMap as a Collection of double[] that reports the map's size field and
 * iterates with a KeyedArrayIterator built from this view and the map.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

class KeyedArrayCollection extends AbstractCollection<double[]> {

    final HashDoubleMap table;

    KeyedArrayCollection(HashDoubleMap outer, HashDoubleMap table) {
        this.table = table;
        // outer is only null-checked and never stored, so it plays no part in size or iteration.
        Objects.requireNonNull(outer);
    }

    @Override
    public int size() {
        return table.size;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new KeyedArrayIterator(this, table);
    }
}
