package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.ng.exocharts.desktop.connectors.rithmic.RithmicTickEvent;

/** In-flight tick replay request holder; accumulates the received ticks. */
final class PendingReplay {
    final CompletableFuture<List<RithmicTickEvent>> future =
            new CompletableFuture<>();
    /**
     * This is a plain ArrayList, so adds and reads made on different threads need outside
     * synchronization.
     */
    final List<RithmicTickEvent> ticks = new ArrayList<>();
    /** Requested [startSsboe, endSsboe] range. */
    final int startSsboe, endSsboe;

    PendingReplay(int startSsboe, int endSsboe) {
        this.startSsboe = startSsboe;
        this.endSsboe = endSsboe;
    }
}
