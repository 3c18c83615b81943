package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Post-patch allocator: getNextExchange() runs entirely inside
 * synchronized(ALLOC_LOCK), so only one thread at a time can be
 * creating a new exchange.
 */
class BybitRaceReproductionTest$PostPatchAllocator {
    /**
     * The lock is static, so it serialises every allocator instance, not just this one.
     */
    private static final Object ALLOC_LOCK = new Object();
    final AtomicBoolean forceNew = new AtomicBoolean(true);
    final Set<Object> pool = Collections.newSetFromMap(new ConcurrentHashMap<>());

    Object getNextExchange() {
        // Check, sleep and add run under one lock. Concurrent first callers therefore share one
        // new object instead of creating one each.
        synchronized (ALLOC_LOCK) {
            if (forceNew.get() || pool.isEmpty()) {
                BybitRaceReproductionTest.sleepUninterrupted(10);
                Object e = new Object();
                pool.add(e);
                forceNew.set(false);
                return e;
            } else {
                // Returns an arbitrary pooled entry. With one entry in the pool, every later
                // caller gets that same object.
                Object e = pool.iterator().next();
                forceNew.set(false);
                return e;
            }
        }
    }
}
