/*
 * Presents a HashDoubleMap as a Collection of double[] that always reports the map's size field
 * and iterates with a DoubleArrayIterator; AbstractCollection builds its other operations from
 * these two.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

class DoubleArrayCollection extends AbstractCollection<double[]> {

    final HashDoubleMap table;

    DoubleArrayCollection(HashDoubleMap table) {
        // The null check runs at construction, so size() and iterator() can never meet a null map
        // later.
        this.table = Objects.requireNonNull(table);
    }

    @Override
    public int size() {
        return table.size;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new DoubleArrayIterator(this);
    }
}
