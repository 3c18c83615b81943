/*
 * Holds a request id next to a boolean future that starts uncompleted when the object is built.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.concurrent.CompletableFuture;

final class PendingResult {
    final CompletableFuture<Boolean> result = new CompletableFuture<>();
    final long requestId;

    PendingResult(long requestId) {
        this.requestId = requestId;
    }
}
