package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

class BybitRaceReproductionTest$PrePatchAllocator {
    final Set<Object> pool = Collections.newSetFromMap(new ConcurrentHashMap<>());
    final AtomicBoolean forceNew = new AtomicBoolean(true);

    Object getNextExchange() {
        // Check and add are not atomic. Threads that pass this check during the 10 ms sleep each
        // add their own object.
        if (forceNew.get() || pool.isEmpty()) {
            BybitRaceReproductionTest.sleepUninterrupted(10);
            Object e = new Object();
            pool.add(e);
            forceNew.set(false);
            return e;
        } else {
            Object e = pool.iterator().next();
            forceNew.set(false);
            return e;
        }
    }
}
