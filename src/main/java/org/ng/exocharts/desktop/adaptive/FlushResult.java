/*
 * Carries one flush from AdaptiveDelay. It holds the released trades split into liveTrades
 * (positive aggrConnectionID) and allTrades (the rest), plus the flushed ticker and which trigger
 * fired. phantomTicks is the unused delay on an early flush and 0 otherwise.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.List;

import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public class FlushResult {
    public final List<TradeEvt> liveTrades;
    public final List<TradeEvt> allTrades;
    public final long tick;
    public final boolean lateTrigger;
    public final boolean earlyTrigger;
    public final long phantomTicks;

    public FlushResult(List<TradeEvt> liveTrades, List<TradeEvt> allTrades, long tick,
                       boolean lateTrigger, boolean earlyTrigger, long phantomTicks) {
        this.liveTrades = liveTrades;
        this.allTrades = allTrades;
        this.tick = tick;
        this.lateTrigger = lateTrigger;
        this.earlyTrigger = earlyTrigger;
        this.phantomTicks = phantomTicks;
    }

    /**
     * True only when the flush released no trades at all.
     */
    public boolean isEmpty() { return liveTrades.isEmpty() && allTrades.isEmpty(); }
}
