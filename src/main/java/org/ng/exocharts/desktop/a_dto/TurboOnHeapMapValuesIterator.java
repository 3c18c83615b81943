/*
 * Walks the map's occupied flags in slot order and asks the map to build the value array for each
 * occupied slot.
 */
package org.ng.exocharts.desktop.a_dto;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

class TurboOnHeapMapValuesIterator implements Iterator<double[]> {
    int idx;
    final TurboOnHeapMapValues values;

    TurboOnHeapMapValuesIterator(TurboOnHeapMapValues values) {
        this.values = Objects.requireNonNull(values);
        this.idx = 0;
        advance();
    }

    /**
     * Leaves idx on the next occupied slot or at occupied.length.
     */
    private void advance() { while (idx < values.map.occupied.length && !values.map.occupied[idx])idx++; }

    @Override
    public boolean hasNext() { return idx < values.map.occupied.length; }

    @Override
    public double[] next() {
        if (!hasNext()) throw new NoSuchElementException();
        // The post-increment passes the current slot to extractValues and then moves past it
        // before advance looks for the next one.
        double[] v = values.map.extractValues(idx++);
        advance();
        return v;
    }
}
