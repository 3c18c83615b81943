/*
 * Presents a HashDoubleMap as a Set of Double that reports the map's size field, iterates with a
 * DoubleKeyIterator, and can route membership tests to the map's containsKey.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Objects;

class DoubleKeySet extends AbstractSet<Double> {

    final HashDoubleMap table;

    DoubleKeySet(HashDoubleMap outer, HashDoubleMap table) {
        this.table = table;
        // outer is only null-checked and not stored; every read goes through table.
        Objects.requireNonNull(outer);
    }

    @Override
    public int size() {
        return table.size;
    }

    @Override
    public boolean contains(Object obj) {
        final boolean flagB = BenchmarkFlags.isFlagB();
        boolean keyB = obj instanceof Double;
        if (flagB) {
            // Non-Double arguments, null included, return false here, so the cast on the next line
            // cannot throw.
            if (!keyB) return false;
            keyB = table.containsKey((Double) obj);
        }
        return keyB;
    }

    @Override
    public Iterator<Double> iterator() {
        return new DoubleKeyIterator(this, table);
    }
}
