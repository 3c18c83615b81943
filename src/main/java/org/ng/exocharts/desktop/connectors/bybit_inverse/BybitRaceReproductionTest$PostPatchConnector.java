package org.ng.exocharts.desktop.connectors.bybit_inverse;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class BybitRaceReproductionTest$PostPatchConnector {
    final BybitRaceReproductionTest$MiniParallelPublisher<Integer> publisher;
    final AtomicBoolean subscribed = new AtomicBoolean(false);
    final AtomicInteger blockedCalls = new AtomicInteger(0);
    BybitRaceReproductionTest$Subscriber<Integer> currentSub;
    BybitRaceReproductionTest$PostPatchConnector(BybitRaceReproductionTest$MiniParallelPublisher<Integer> p) { this.publisher = p; }
    void subscribeToChannel() {
        // Only the first call wins the CAS and subscribes. Every later or concurrent call only
        // increments blockedCalls.
        if (!subscribed.compareAndSet(false, true)) {
            blockedCalls.incrementAndGet();
            return;
        }
        // The subscriber ignores events, so only its registration matters.
        currentSub = new BybitRaceReproductionTest$Subscriber<Integer>() { public void onPublish(Integer i) { } };
        publisher.subscribe(currentSub);
    }
}
