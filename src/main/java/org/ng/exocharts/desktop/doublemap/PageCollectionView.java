package org.ng.exocharts.desktop.doublemap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Live view of the values of an OpenAddressPageCache in slot order. Each value is a fresh copy of
 * its slot's payload, trimmed to the slot's occupancy, as get returns it.
 */
class PageCollectionView extends AbstractCollection<double[]> {
    final OpenAddressPageCache cache;

    PageCollectionView(OpenAddressPageCache outer, OpenAddressPageCache cache) {
        this.cache = cache;
        Objects.requireNonNull(outer);
    }

    @Override
    public int size() {
        return cache.size;
    }

    @Override
    public Iterator<double[]> iterator() {
        return new Iterator<>() {
            int index = advance(0);

            private int advance(int from) {
                while (from < cache.keys.length && cache.keys[from] == OpenAddressPageCache.EMPTY_KEY) from++;
                return from;
            }

            @Override
            public boolean hasNext() {
                return index < cache.keys.length;
            }

            @Override
            public double[] next() {
                if (!hasNext()) throw new NoSuchElementException();
                int c = cache.counts[index] & 0xFF;
                double[] copy = new double[c];
                System.arraycopy(cache.values, index * cache.VALUES_PER_SLOT, copy, 0, c);
                index = advance(index + 1);
                return copy;
            }
        };
    }
}
