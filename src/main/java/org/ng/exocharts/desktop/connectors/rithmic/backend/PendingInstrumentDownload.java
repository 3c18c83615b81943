/*
 * Holds the shared state of one instrument download while its per-seed requests run: the future to
 * complete, a synchronized product list, and counters and maps built for concurrent updates.
 */
package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.ng.exocharts.desktop.natives.rithmic.RithmicEvent.RefData;

/**
 * In-flight instrument-download holder; tracks the collected products and
 * the progress of the per-seed requests.
 */
final class PendingInstrumentDownload {
    final CompletableFuture<Void> future;
    final List<RefData> products = Collections.synchronizedList(new ArrayList<>());
    final AtomicInteger settledSeeds = new AtomicInteger(0);
    /**
     * Volatile, so a value written by one thread is seen by others that read it.
     */
    volatile int totalSeeds = 0;
    final Map<String, Integer> inFlightSeeds = new ConcurrentHashMap<>();
    final AtomicInteger errorCount = new AtomicInteger(0);
    final AtomicInteger optionDropCount = new AtomicInteger(0);

    PendingInstrumentDownload(CompletableFuture<Void> future) {
        this.future = future;
    }

    /**
     * Joins product and exchange with a bar, turning null into an empty string; for example, "ES"
     * and null give "ES|".
     */
    static String seedKey(String product, String exchange) {
        return (product != null ? product : "") + "|" + (exchange != null ? exchange : "");
    }
}
