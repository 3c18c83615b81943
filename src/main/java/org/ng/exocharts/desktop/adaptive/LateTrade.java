package org.ng.exocharts.desktop.adaptive;

import org.ng.exocharts.desktop.connectors.common.TradeEvt;

/**
 * A trade that arrived after its window was flushed, with the price it syncs to, the tick of the
 * last flush and how many ms it missed that flush by.
 */
public record LateTrade(TradeEvt trade, SyncPrice sync, long lastEmitTick, long missedBy) {
}
