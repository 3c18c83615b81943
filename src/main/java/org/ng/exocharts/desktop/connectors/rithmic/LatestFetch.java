/*
 * Pairs a completion future that carries a Boolean result with the start time, in milliseconds, of
 * one latest-data fetch.
 */
package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.concurrent.CompletableFuture;

/** Tracks an in-flight latest-data fetch. */
final class LatestFetch {
    final CompletableFuture<Boolean> done = new CompletableFuture<>();
    final long startedMillis;
    LatestFetch(long startedMillis) { this.startedMillis = startedMillis; }
}
