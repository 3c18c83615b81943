/*
 * Walks the map's occupied flags in slot order and yields each occupied slot's key, decoded from
 * the long bits the map stores.
 */
package org.ng.exocharts.desktop.a_dto;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

class TurboOnHeapMapKeySetIterator implements Iterator<Double> {
    /**
     * Always rests on the next occupied slot, or on occupied.length once none are left, so hasNext
     * needs only one comparison.
     */
    int idx;
    final TurboOnHeapMap map;

    TurboOnHeapMapKeySetIterator(TurboOnHeapMapKeySet set) {
        this.map = set.map;
        Objects.requireNonNull(set);
        this.idx = 0;
        // Skips leading empty slots so the first next() lands on a key.
        advance();
    }

    private void advance() {
        while (idx < map.occupied.length && !map.occupied[idx])idx++;
    }

    @Override
    public boolean hasNext() { return idx < map.occupied.length; }

    @Override
    public Double next() {
        if (!hasNext()) throw new NoSuchElementException();
        double k = Double.longBitsToDouble(map.keys[idx]);
        idx++;
        advance();
        return k;
    }

    /**
     * The view is read-only, so removal through it is refused.
     */
    @Override public void remove() { throw new UnsupportedOperationException(); }
}
