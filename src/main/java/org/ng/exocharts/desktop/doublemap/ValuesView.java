/*
 * Hands out the map's own value arrays without copying them, and supports neither adding nor
 * removing through the view or its iterator.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Live view of the values of a LinearScanArrayMap, in insertion order. It rereads map.count on each
 * step.
 */
class ValuesView extends AbstractCollection<double[]> {
    final LinearScanArrayMap map;

    ValuesView(LinearScanArrayMap outer, LinearScanArrayMap map) {
        this.map = map;
        // The outer map is only null-checked and never stored; all reads go through map.
        Objects.requireNonNull(outer);
    }

    @Override
    public int size() {
        return map.count;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new Iterator<>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < map.count;
            }

            @Override
            public double[] next() {
                if (!hasNext()) throw new NoSuchElementException();
                // Slots at count and beyond are never read, so after clear() iteration ends at
                // once even though old arrays remain there.
                return map.values[index++];
            }
        };
    }
}
