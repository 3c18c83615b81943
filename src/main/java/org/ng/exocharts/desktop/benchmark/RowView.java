/*
 * Exposes a ChainedHashCache as a Collection of double arrays: size reads the cache's count field
 * directly, and iteration goes to a HashTableIterator given the cache itself rather than this
 * view.
 */
package org.ng.exocharts.desktop.benchmark;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

public class RowView 
    extends AbstractCollection<double[]> {
    
    final ChainedHashCache source;
    
    public RowView(final ChainedHashCache source) {
        super();
        this.source = Objects.requireNonNull(source);
    }
    
    @Override
    public int size() {
        return source.count;
    }
    
    @Override
    public Iterator<double[]> iterator() {
        return new HashTableIterator(source);
    }

}
