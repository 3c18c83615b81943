/*
 * Walks a chained cache's buckets in index order, and each chain from head to tail, returning
 * every stored row once. nextEntry always holds the node that next will return, and index points
 * just past the bucket that node came from.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public class HashTableIterator implements Iterator<double[]> {
    final ChainedHashCache table;
    private int index;
    private Node nextEntry;

    public HashTableIterator(final ChainedHashCache table) {
        this.table = Objects.requireNonNull(table);
        index = 0;
        advance();
    }

    // Moves to the next node in the current chain, or to the head of the next non-empty bucket
    private void advance() {
        if (nextEntry !=null && nextEntry.next != null) {
            nextEntry = nextEntry.next;
            return;
        }
        while (index < table.buckets.length && table.buckets[index]==null) {
            index++;
        }
        // Example: buckets [null, A->B, null, C] yield A, B, then C, leaving index at 4 and
        // nextEntry null.
        if (index < table.buckets.length) {
            nextEntry = table.buckets[index++];
        } else {
            nextEntry = null;
        }
    }

    @Override
    public boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public double[] next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        double[] value = nextEntry.values;
        advance();
        return value;
    }
}
