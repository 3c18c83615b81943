/*
 * Presents a HashDoubleMap as a Collection of double[] that reports the map's size field and
 * iterates with a ValueIterator; AbstractCollection builds its other operations from these two.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

class ValueArrayCollection extends AbstractCollection<double[]> {

    final HashDoubleMap table;

    ValueArrayCollection(HashDoubleMap table) {
        // The null check runs at construction, so size() and iterator() never meet a null map.
        this.table = Objects.requireNonNull(table);
    }

    @Override
    public int size() {
        return table.size;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new ValueIterator(this);
    }
}
