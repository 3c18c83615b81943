/*
 * Holds a directory modification time with an int array of batch numbers. When
 * `AnyWebSocketMessage.current()` returns null, the constructor writes back to `SetupService`'s
 * guard flag the value it read at the start.
 */
package org.ng.exocharts.desktop.service_layer;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

final class TickService$BatchScan {

    final long    dirMtime;
    final int[]   sortedBatches;

    TickService$BatchScan(long dirMtime, int[] sortedBatches) {
        boolean guardLoadTicks = SetupService.isGuardInactive();
        this.dirMtime      = dirMtime;
        this.sortedBatches = sortedBatches;
        if (AnyWebSocketMessage.current() == null) {
            SetupService.setGuardActive(!guardLoadTicks);
        }
    }
}
