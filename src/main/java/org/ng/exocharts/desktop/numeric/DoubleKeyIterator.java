/*
 * Walks the slots of a HashDoubleMap's keys array in order, skipping those holding -1L, and turns
 * each stored long bit pattern back into a Double; index rests on the next occupied slot, or on
 * keys.length once none is left.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Yields the keys of the table in slot order. The set is only null-checked.
 */
class DoubleKeyIterator implements Iterator<Double> {
        int index;
        final HashDoubleMap table;

        DoubleKeyIterator(DoubleKeySet owner, HashDoubleMap table) {
            this.table = table;
            Objects.requireNonNull(owner);
            index = -1;
            // Primes index on the first occupied slot, so hasNext needs no look-ahead; an empty
            // table leaves index at keys.length at once.
            advance();
        }

        private void advance() {
            for (index++; index < table.keys.length; index++) {
                if (table.keys[index] != -1L) return;   // -1L marks an empty slot
            }
        }

        @Override
        public boolean hasNext() {
            return index < table.keys.length;
        }

        @Override
        public Double next() {
            if (!hasNext()) throw new NoSuchElementException();
            Double key = Double.longBitsToDouble(table.keys[index]);
            advance();
            return key;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
