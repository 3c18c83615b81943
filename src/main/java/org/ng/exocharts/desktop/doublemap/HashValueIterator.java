/*
 * Walks the hash map's slot arrays in index order and yields the value at every slot whose key is
 * not EMPTY. The field index always rests on the next occupied slot, or on keys.length once none
 * is left, so hasNext is a single comparison. The map's arrays are read directly on every call.
 */
package org.ng.exocharts.desktop.doublemap;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

class HashValueIterator implements Iterator<double[]> {
    final HashDoubleMap map;
    int index;

    HashValueIterator(HashValueCollection collection, HashDoubleMap map) {
        this.map = map;
        Objects.requireNonNull(collection);
        // The value -1 is used because advance increments before it tests, so slot 0 is still
        // examined.
        index = -1;
        advance();
    }

    // moves index to the next occupied slot, or to keys.length if none is left
    private void advance() {
        index++;
        while (index < map.keys.length) {
            if (map.keys[index] != HashDoubleMap.EMPTY) return;
            index++;
        }
    }

    @Override
    public boolean hasNext() {
        return index < map.keys.length;
    }

    @Override
    public double[] next() {
        if (!hasNext()) throw new NoSuchElementException();
        final var value = map.values[index];
        // Advancing after the read leaves index on the next occupied slot before the current value
        // is returned.
        advance();
        return value;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
