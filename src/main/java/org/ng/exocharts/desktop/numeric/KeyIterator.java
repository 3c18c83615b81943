/*
 * Walks a HashDoubleMap's slot array in slot order, yielding each occupied slot's key converted
 * back from its bit pattern. index always points at the next occupied slot, or at keys.length once
 * the walk is done, which is what hasNext tests.
 */
package org.ng.exocharts.desktop.numeric;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

class KeyIterator implements Iterator<Double> {
        int index;
        final HashDoubleMap owner;

        /**
         * Only the map is used here; the set argument is just checked for null.
         */
        KeyIterator(DoubleValueSet owner, HashDoubleMap map){
            this.owner = map;
            Objects.requireNonNull(owner);
            index = -1;
            advance();
        }

        private void advance() {
            for (index++; index < owner.keys.length; index++) {
                if (owner.keys[index] != -1L) return;   // -1L marks an empty slot
            }
        }

        @Override
        public boolean hasNext() {
            return index < owner.keys.length;
        }

        @Override
        public Double next() {
            if (!hasNext()) throw new NoSuchElementException();
            Double key = Double.longBitsToDouble(owner.keys[index]);
            advance();
            return key;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
