package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * PRE-PATCH connector: the "subscribe" operation appends a new
 * Subscriber to the publisher on every call, with no guard/idempotency.
 * Repeated or concurrent calls each register a DISTINCT new subscriber,
 * so every published event is dispatched more than once.
 */
class BybitRaceReproductionTest$PrePatchConnector {
    final BybitRaceReproductionTest$MiniParallelPublisher<Integer> publisher;
    final AtomicInteger callCounter = new AtomicInteger();
    BybitRaceReproductionTest$Subscriber<Integer> currentSub; // last-wired subscriber
    BybitRaceReproductionTest$PrePatchConnector(BybitRaceReproductionTest$MiniParallelPublisher<Integer> p) { this.publisher = p; }
    void subscribeToChannel() {
        // Each call captures its own number, so every anonymous subscriber is a distinct object.
        final int myCall = callCounter.incrementAndGet();
        currentSub = new BybitRaceReproductionTest$Subscriber<Integer>() {
            public void onPublish(Integer v) { if (myCall < 0) throw new IllegalStateException(); }
        };
        // The publisher does no deduplication across instances, so N calls leave N subscribers.
        publisher.subscribe(currentSub);
    }
}
