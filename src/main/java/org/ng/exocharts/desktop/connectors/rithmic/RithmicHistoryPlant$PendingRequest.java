package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * State of one history request. The listener mutates it while paging and completes the future with
 * the accumulated list.
 */
final class RithmicHistoryPlant$PendingRequest {
    final String symbol;
    final String exchange;
    final int startSsboe;
    final int finishSsboe;
    final List<RithmicTickEvent> accumulated = new ArrayList<>();
    final CompletableFuture<List<RithmicTickEvent>> future = new CompletableFuture<>();
    /** Per-page round-trip timeout. */
    final AtomicReference<ScheduledFuture<?>> pageTimeoutHandleRef =
            new AtomicReference<>(null);
    /** Pagination counters / cursor. */
    int paginationPageCount = 0;
    /**
     * Index in accumulated where the current page began; it bounds the walk-back over tied ticks.
     */
    int ticksAtLastPageStart = 0;
    /**
     * -1/-1 means no cursor yet, so page 1 keeps every tick.
     */
    int cursorSsboe = -1;
    int cursorUsecs = -1;
    /**
     * Request key of the page currently in flight; responses carrying another
     * key are discarded as stale.
     */
    volatile String currentRequestKey = "history_replay#init";
    /** Optional progress callback; may be null. */
    volatile Consumer<RithmicHistoryPlant$PaginationProgress> progressCallback = null;

    RithmicHistoryPlant$PendingRequest(String symbol, String exchange, int startSsboe, int finishSsboe) {
        this.symbol = symbol;
        this.exchange = exchange;
        this.startSsboe = startSsboe;
        this.finishSsboe = finishSsboe;
    }
}
