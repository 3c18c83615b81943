/*
 * Yields each entry's row from a list cache by delegating to the ArrayList's own iterator, so
 * order, exhaustion and concurrent-change errors all follow that iterator.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Iterator;
import java.util.Objects;

class ListValueIterator implements Iterator<double[]> {

    private final Iterator<Entry> entryIterator;
    final ListRowView owner;

    ListValueIterator(ListRowView view) {
        this.owner = Objects.requireNonNull(view);
        this.entryIterator = owner.source.entries.iterator();
    }

    @Override
    public boolean hasNext() {
        return entryIterator.hasNext();
    }

    @Override
    public double[] next() {
        return entryIterator.next().value;
    }
}
