package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import java.util.concurrent.CompletableFuture;

/**
 * Pairs a value-less completion signal with the time the fetch began.
 */
final class DxFeedTickLoader$DayFetch {

    final CompletableFuture<Void> done = new CompletableFuture<>();
    final long startedMillis;

    DxFeedTickLoader$DayFetch(long startedMillis) {this.startedMillis = startedMillis;}
}
