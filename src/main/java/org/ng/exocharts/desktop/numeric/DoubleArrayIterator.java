package org.ng.exocharts.desktop.numeric;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Walks the table's occupied slots in slot order and yields the stored arrays, not copies.
 */
class DoubleArrayIterator implements Iterator<double[]> {
        int index;
        final DoubleArrayCollection owner;

        DoubleArrayIterator(DoubleArrayCollection owner) {
            this.owner = Objects.requireNonNull(owner);
            index = -1;
            advance();
        }

        private void advance() {
            for (index++; index < owner.table.keys.length; index++) {
                // This sentinel must stay equal to the EMPTY_KEY of HashDoubleMap.
                if (owner.table.keys[index] != -1L) return;   // -1L marks an empty slot
            }
        }

        @Override public boolean hasNext() { return index < owner.table.keys.length; }

        @Override public double[] next() {
            if (!hasNext()) throw new NoSuchElementException();
            double[] v = owner.table.values[index];
            advance();
            return v;
        }
    }
