package org.ng.exocharts.desktop.adaptive;

import org.ng.exocharts.desktop.connectors.common.TradeEvtRecord;

/**
 * Queue entry — a TradeEvtRecord with receive timestamp.
 */
public record QueuedRecord(TradeEvtRecord tradeRecord, long receivedAt) {
}
