/*
 * Steps through the sorted array cache's values array from index 0, returning rows in ascending
 * key order.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Iterator;
import java.util.Objects;

class SortedArrayValueIterator implements Iterator<double[]> {

    final ArrayRowView owner;
    private int index;

    SortedArrayValueIterator(ArrayRowView view) {
        this.owner = Objects.requireNonNull(view);
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        // The array is read again on each call, so a replaced array is seen.
        return index < owner.source.values.length;
    }

    @Override
    public double[] next() {
        return  owner.source.values[index++];
    }
}
