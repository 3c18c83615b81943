/*
 * Read-only Double view of a TurboOnHeapMap's keys: size and membership are read live from the
 * map, and iteration goes through TurboOnHeapMapKeySetIterator.
 */
package org.ng.exocharts.desktop.a_dto;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Objects;

class TurboOnHeapMapKeySet extends AbstractSet<Double> {
    final TurboOnHeapMap map;

    TurboOnHeapMapKeySet(TurboOnHeapMap map) { this.map = Objects.requireNonNull(map); }

    @Override public int size() { return map.size; }

    /**
     * Non-Double arguments, null included, give false without asking the map.
     */
    @Override public boolean contains(Object o) { return o instanceof Double && map.containsKey((Double) o); }

    @Override public Iterator<Double> iterator() { return new TurboOnHeapMapKeySetIterator(this); }
}
