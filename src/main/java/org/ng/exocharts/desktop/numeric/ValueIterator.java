/*
 * Scans the slots of the hash table reached through owner.table in slot order, returning each
 * occupied slot's value array by reference. It uses the same skip-empty rule as KeyIterator, so
 * while the table is unchanged the two yield entries in matching order.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

class ValueIterator implements Iterator<double[]> {
        int index;
        final ValueArrayCollection owner;

        ValueIterator (ValueArrayCollection owner) {
            Objects.requireNonNull(owner);
            this.owner = owner;
            index = -1;
            advance();
        }
        private void advance() {
            for (index++; index < owner.table.keys.length; index++) {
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
