/*
 * Exposes a ListCache as a Collection of double arrays: size is the number of the cache's entries,
 * and iteration is handed to a ListValueIterator built over this view; a null cache is rejected at
 * construction.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

class ListRowView extends AbstractCollection<double[]> {
        final ListCache source;
        
        ListRowView(ListCache source) {
            this.source = Objects.requireNonNull(source);
        }
        
        @Override
        public int size() {
            return source.entries.size();
        }
        
        @Override
        public Iterator<double[]> iterator() {
            return new ListValueIterator(this);
        }
    }
