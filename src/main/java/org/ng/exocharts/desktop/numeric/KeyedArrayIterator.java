/*
 * Walks the HashDoubleMap slots in the same order as DoubleKeyIterator and yields the values entry
 * of each slot whose key is not -1L, so the nth value matches the nth key; index rests on the next
 * such slot, or keys.length at the end.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Yields the stored arrays of the table in slot order. The collection is only null-checked.
 */
class KeyedArrayIterator implements Iterator<double[]> {
        int index;
        final HashDoubleMap table;

        KeyedArrayIterator(KeyedArrayCollection owner, HashDoubleMap table) {
            this.table = table;
            Objects.requireNonNull(owner);
            index = -1;
            advance();
        }

        private void advance() {
            for (index++; index < table.keys.length; index++) {
                if (table.keys[index] != -1L) return;   // -1L marks an empty slot
            }
        }

        @Override public boolean hasNext() { return index < table.keys.length; }

        @Override public double[] next() {
            if (!hasNext()) throw new NoSuchElementException();
            // Occupancy is judged by the key, not the value, so a null array stored in an occupied
            // slot is still yielded.
            double[] v = table.values[index];
            advance();
            return v;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
