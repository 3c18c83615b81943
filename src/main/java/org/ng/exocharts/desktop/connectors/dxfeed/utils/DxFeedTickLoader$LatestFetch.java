package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import java.util.concurrent.CompletableFuture;

/**
 * Like DayFetch, but done completes with a Boolean result.
 */
final class DxFeedTickLoader$LatestFetch {

    final CompletableFuture<Boolean> done = new CompletableFuture<>();
    final long startedMillis;

    DxFeedTickLoader$LatestFetch(long startedMillis) {this.startedMillis = startedMillis;}
}
