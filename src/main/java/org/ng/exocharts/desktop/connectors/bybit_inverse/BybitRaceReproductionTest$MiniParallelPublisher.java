package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parallel-subscriber publisher used by the patch demo.
 */
class BybitRaceReproductionTest$MiniParallelPublisher<E> {
    /**
     * This is a concurrent set, so duplicates are kept once and adds from many threads need no
     * lock.
     */
    private final Set<BybitRaceReproductionTest$Subscriber<E>> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Returns false for null or for an already registered subscriber.
     */
    boolean subscribe(BybitRaceReproductionTest$Subscriber<E> s) {
        if (s == null) return false;
        return subscribers.add(s);
    }

    int count() { return subscribers.size(); }
}
