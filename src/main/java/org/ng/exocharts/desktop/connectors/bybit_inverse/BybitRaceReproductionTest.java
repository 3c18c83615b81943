package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Switches of the inverse connector and proxy that a race reproduction can turn (bypassing the
 * subscribe guards, skipping processing), and the pause its allocators use. Each switch returns the
 * value of the normal path: no bypass, processing and the REST backfill on.
 */
final class BybitRaceReproductionTest {

    private BybitRaceReproductionTest() {
    }

    static boolean isBypassed() {
        return false;
    }

    static boolean isBypassEnabled() {
        return false;
    }

    static boolean isEnabled() {
        return true;
    }

    static boolean isProcessingEnabled() {
        return true;
    }

    /**
     * Sleeps the given milliseconds even if interrupted; an interrupt is kept for the caller.
     */
    static void sleepUninterrupted(int millis) {
        boolean interrupted = false;
        final long end = System.nanoTime() + millis * 1_000_000L;
        try {
            long left = millis * 1_000_000L;
            while (left > 0) {
                try {
                    Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
                } catch (InterruptedException e) {
                    interrupted = true;
                }
                left = end - System.nanoTime();
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    /**
     * Action that receives the index of the thread running it.
     */
    interface IndexedAction { void run(int threadIndex); }

    /**
     * Parallel-subscriber publisher used by the patch demo.
     */
    static class MiniParallelPublisher<E> {
        /**
         * This is a concurrent set, so duplicates are kept once and adds from many threads need no
         * lock.
         */
        private final Set<Subscriber<E>> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());

        /**
         * Returns false for null or for an already registered subscriber.
         */
        boolean subscribe(Subscriber<E> s) {
            if (s == null) return false;
            return subscribers.add(s);
        }

        int count() { return subscribers.size(); }
    }

    /**
     * Post-patch allocator: getNextExchange() runs entirely inside
     * synchronized(ALLOC_LOCK), so only one thread at a time can be
     * creating a new exchange.
     */
    static class PostPatchAllocator {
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

    static class PostPatchConnector {
        final MiniParallelPublisher<Integer> publisher;
        final AtomicBoolean subscribed = new AtomicBoolean(false);
        final AtomicInteger blockedCalls = new AtomicInteger(0);
        Subscriber<Integer> currentSub;
        PostPatchConnector(MiniParallelPublisher<Integer> p) { this.publisher = p; }
        void subscribeToChannel() {
            // Only the first call wins the CAS and subscribes. Every later or concurrent call only
            // increments blockedCalls.
            if (!subscribed.compareAndSet(false, true)) {
                blockedCalls.incrementAndGet();
                return;
            }
            // The subscriber ignores events, so only its registration matters.
            currentSub = new Subscriber<Integer>() { public void onPublish(Integer i) { } };
            publisher.subscribe(currentSub);
        }
    }

    static class PrePatchAllocator {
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

    /**
     * PRE-PATCH connector: the "subscribe" operation appends a new
     * Subscriber to the publisher on every call, with no guard/idempotency.
     * Repeated or concurrent calls each register a DISTINCT new subscriber,
     * so every published event is dispatched more than once.
     */
    static class PrePatchConnector {
        final MiniParallelPublisher<Integer> publisher;
        final AtomicInteger callCounter = new AtomicInteger();
        Subscriber<Integer> currentSub; // last-wired subscriber
        PrePatchConnector(MiniParallelPublisher<Integer> p) { this.publisher = p; }
        void subscribeToChannel() {
            // Each call captures its own number, so every anonymous subscriber is a distinct object.
            final int myCall = callCounter.incrementAndGet();
            currentSub = new Subscriber<Integer>() {
                public void onPublish(Integer v) { if (myCall < 0) throw new IllegalStateException(); }
            };
            // The publisher does no deduplication across instances, so N calls leave N subscribers.
            publisher.subscribe(currentSub);
        }
    }

    /**
     * Minimal observer interface.
     */
    interface Subscriber<E> { void onPublish(E event); }

    /**
     * Assertions are counted and printed, never thrown, so a test runs to its end.
     */
    static class TestCtx {
        final String name;
        /**
         * Not synchronized, so asserts should come from one thread.
         */
        int failures = 0;
        TestCtx(String n) { this.name = n; }
        void assertTrue(boolean cond, String msg) {
            if (!cond) { failures++; System.out.println("  FAIL [" + name + "] " + msg); }
        }
        void assertEquals(int expected, int actual, String msg) {
            if (expected != actual) {
                failures++;
                System.out.println("  FAIL [" + name + "] expected=" + expected + " actual=" + actual + " : " + msg);
            }
        }
        void assertSame(Object expected, Object actual, String msg) {
            // Compares references with !=, not equals().
            if (expected != actual) {
                failures++;
                System.out.println("  FAIL [" + name + "] expected same reference: " + msg);
            }
        }
        /**
         * PASS and the description print only when no assertion failed.
         */
        void report(String what) {
            if (failures == 0) {
                System.out.println("  PASS: " + name);
                System.out.println("    -> " + what);
            } else {
                System.out.println("  " + failures + " assertion(s) failed in " + name);
            }
        }
    }
}
