/*
 * Pairs a completion future that carries no result with the start time, in milliseconds, of one
 * day fetch.
 */
package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.concurrent.CompletableFuture;

/** Tracks an in-flight day fetch. */
final class DayFetch {
    final CompletableFuture<Void> done = new CompletableFuture<>();
    final long startedMillis;
    DayFetch(long startedMillis) { this.startedMillis = startedMillis; }
}
