/*
 * Read-only collection of a TurboOnHeapMap's values, sized live from the map and iterated slot by
 * slot through TurboOnHeapMapValuesIterator.
 */
package org.ng.exocharts.desktop.a_dto;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Objects;

class TurboOnHeapMapValues extends AbstractCollection<double[]> {
    final TurboOnHeapMap map;

    TurboOnHeapMapValues(TurboOnHeapMap map) { this.map = Objects.requireNonNull(map); }

    @Override public int size() { return map.size; }

    @Override public Iterator<double[]> iterator() { return new TurboOnHeapMapValuesIterator(this); }
}
