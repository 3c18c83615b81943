/*
 * Pairs a buffered trade record with the clock time at which it was queued, so the live buffer can
 * tell how long it has waited.
 */
package org.ng.exocharts.desktop.adaptive;

import org.ng.exocharts.desktop.connectors.common.TradeEvtRecord;

final class TimedRecord {
    final TradeEvtRecord record;
    final long timestamp;

    TimedRecord(TradeEvtRecord record, long timestamp) {
        this.record = record;
        this.timestamp = timestamp;
    }
}
