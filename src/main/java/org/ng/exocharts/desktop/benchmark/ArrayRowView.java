/*
 * Exposes a SortedArrayCache as a Collection of double arrays: size is the length of the cache's
 * values array, and iteration is handed to a SortedArrayValueIterator built over this view.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

class ArrayRowView extends AbstractCollection<double[]> {
        final SortedArrayCache source;
        
        ArrayRowView(SortedArrayCache source) {
            this.source = Objects.requireNonNull(source);
        }
        
        @Override
        public int size() {
            return source.values.length;
        }
        
        @Override
        public Iterator<double[]> iterator() {
            return new SortedArrayValueIterator(this);
        }
    }
