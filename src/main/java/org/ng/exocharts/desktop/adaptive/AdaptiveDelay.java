/*
 * Holds aggregated-feed trades in a per-ticker queue and releases them in batches. A batch goes
 * out when every registered aggregated connection has reported a ticker at or past the current
 * window's opening ticker, or when the adaptive delay has passed since the window opened. offer()
 * opens windows and may force a late flush, flush() is polled with the current time, and
 * handleAggr() sends aggregated trades either into the queue or down the late path. Late arrivals
 * raise the delay, and early flushes that leave spare time slowly lower it.
 */
package org.ng.exocharts.desktop.adaptive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.connectors.common.TradeEvt;

/**
 * Holds trades until every aggregated connection has caught up or the adaptive
 * delay has passed, then releases them as a flush.
 */
public class AdaptiveDelay {

    public static final boolean ENABLED = true;

    /**
     * Upper bound in milliseconds for the adaptive delay; half of it also stands in for the miss
     * amount when a late trade's lateness can't be measured.
     */
    private final int maxDelay;
    private final int ringSize;
    private double alpha;

    private final long[] ringTicks;
    private final double[] ringPrices;
    private final double[] ringSizes;
    private int ringHead = 0;
    private int ringCount = 0;

    private volatile long candleTick = 0;
    private volatile double delay = 0;
    private volatile double missEma = 0;
    private volatile double marginEma = 0;

    private final ConcurrentHashMap<Integer, Long> aggrTicks = new ConcurrentHashMap<>();
    private final Set<Integer> aggrIds;

    /**
     * Queued trades grouped by ticker and kept sorted, so a flush can take everything up to
     * flushTick with one head view.
     */
    private final TreeMap<Long, ArrayList<TradeEvt>> pending = new TreeMap<>();
    /**
     * Ticker of the trade that opened the current window; 0 means no window is open. lastTick is
     * the tick at which that window opened.
     */
    private volatile long flushTick = 0;
    private volatile long lastTick = 0;
    /**
     * Lateness boundary: an aggregated trade whose ticker is at or below this value missed its
     * flush.
     */
    private volatile long lastFlushTick = 0;
    private volatile long lastEmitTick = 0;

    private long misses = 0;
    private long drops = 0;
    private long flushes = 0;
    private long earlyCount = 0;

    public AdaptiveDelay(int maxDelay, int ringSize, double alpha, Set<Integer> aggrIds) {
        this.maxDelay = maxDelay;
        this.ringSize = ringSize;
        this.alpha = alpha;
        this.aggrIds = new HashSet<>(aggrIds);
        this.ringTicks = new long[ringSize];
        this.ringPrices = new double[ringSize];
        this.ringSizes = new double[ringSize];
    }

    public void setCandleTick(long tick) {
        this.candleTick = tick;
    }

    public void record(long tick, double price, double size) {
        ringTicks[ringHead] = tick;
        ringPrices[ringHead] = price;
        ringSizes[ringHead] = size;
        // Once the ring is full, the head wraps and overwrites the oldest entry, and ringCount
        // stays at ringSize.
        ringHead = (ringHead + 1) % ringSize;
        if (ringCount < ringSize) ringCount++;
    }

    /**
     * Scans the ring for the newest recorded tick at or below the given one, skipping ticks of 0.
     * For example, ring ticks 100, 105 and 110 with tick 107 give 105. A tick before candleTick is
     * DROPPED instead of priced.
     */
    public SyncPrice findSyncPrice(long tick) {
        if (tick < candleTick) return SyncPrice.DROPPED;
        long bestTick = 0;
        int bestIdx = -1;
        for (int i = 0; i < ringCount; i++) {
            long rt = ringTicks[i];
            if (rt > 0 && rt <= tick && rt > bestTick) {
                bestTick = rt;
                bestIdx = i;
            }
        }
        return bestIdx >= 0
               ? SyncPrice.of(bestTick, ringPrices[bestIdx], ringSizes[bestIdx])
               : SyncPrice.PENDING;
    }

    public void enqueue(TradeEvt trade) {
        pending.computeIfAbsent(trade.ticker, k -> new ArrayList<>()).add(trade);
    }

    public FlushResult offer(TradeEvt trade, long tick) {
        FlushResult pre = null;
        // Forces a late flush when a window is open and at least the delay, but never less than 1,
        // has passed since it opened. The incoming trade then starts a new window, because
        // buildFlush resets flushTick.
        if (flushTick != 0 && lastTick > 0 && (tick - lastTick) >= Math.max(delay, 1)) {
            pre = buildFlush(true, false, 0);
            flushes++;
        }
        enqueue(trade);
        if (flushTick == 0) {
            flushTick = trade.ticker;
            lastTick = tick;
        }
        return pre;
    }

    public LateTrade handleAggr(TradeEvt trade, int aggrId, long tick) {
        aggrTicks.put(aggrId, trade.ticker);
        if (trade.ticker > lastFlushTick) {
            enqueue(trade);
            return null;
        }
        return handleLate(trade, aggrId, tick);
    }

    private LateTrade handleLate(TradeEvt trade, int aggrId, long tick) {
        misses++;
        SyncPrice sync = findSyncPrice(trade.ticker);
        if (sync.isDrop) {
            drops++;
            System.out.println("[ADAPTIVE] Late drop: aggrID=" + aggrId
                + " tick=" + trade.ticker + " < candleTick=" + candleTick);
            return null;
        }
        // Lateness is measured from the open window's start; with no window open, lastTick is 0
        // and half of maxDelay is used instead.
        long missedBy = tick - lastTick;
        if (missedBy < 0) missedBy = maxDelay / 2;
        if (lastTick == 0) missedBy = maxDelay / 2;
        // For example, alpha 0.2, missEma 0 and missedBy 50 give missEma 10 and a candidate delay
        // of 12. This path only ever raises the delay.
        missEma = alpha * missedBy + (1 - alpha) * missEma;
        double newDelay = Math.min(missEma * 1.2, maxDelay);
        if (newDelay > delay) delay = newDelay;
        if (missedBy > maxDelay) {
            System.out.println("[ADAPTIVE] Late beyond max: aggrID=" + aggrId
                + " missedBy=" + missedBy + "ms maxDelay=" + maxDelay
                + "ms tick=" + trade.ticker);
        }
        if (!sync.hasSync) {
            drops++;
            System.out.println("[ADAPTIVE] No sync price for late arrival: aggrID="
                + aggrId + " tick=" + trade.ticker);
            return null;
        }
        return new LateTrade(trade, sync, lastEmitTick, missedBy);
    }

    public boolean allAggrsReady() {
        // With no aggregated connections every open window counts as ready, so flush() always
        // takes the early path.
        if (aggrIds.isEmpty()) return true;
        for (int id : aggrIds) {
            Long last = aggrTicks.get(id);
            if (last == null || last < flushTick) return false;
        }
        return true;
    }

    public long getDelayMs() { return (long) delay; }

    public FlushResult flush(long currentTime) {
        if (flushTick == 0) return null;
        boolean early = allAggrsReady();
        boolean late = !early && (currentTime - lastTick) >= delay;
        if (!early && !late) return null;

        long phantom = 0;
        if (early) {
            // Phantom is the unused part of the delay, clamped at 0; for example, delay 20 with 5
            // ms elapsed gives 15.
            phantom = (long) delay - (currentTime - lastTick);
            if (phantom < 0) phantom = 0;
            earlyCount++;
        }

        FlushResult result = buildFlush(late, early, phantom);

        if (early) {
            if (phantom > 0) {
                marginEma = alpha * phantom + (1 - alpha) * marginEma;
                // Once the average spare time exceeds 30% of the delay, the delay shrinks by 0.5
                // per early flush and never goes below 0.
                if (marginEma > delay * 0.3 && delay > 0)
                    delay = Math.max(0, delay - 0.5);
            }
        }
        flushes++;
        return result;
    }

    private FlushResult buildFlush(boolean isLateTrigger, boolean isEarlyTrigger, long phantom) {
        long tick = flushTick;
        // Inclusive head view of pending; clearing it removes those entries from pending itself
        // and leaves later tickers queued.
        NavigableMap<Long, ArrayList<TradeEvt>> ready = pending.headMap(tick, true);
        List<TradeEvt> liveTrades = new ArrayList<>();
        List<TradeEvt> allTrades = new ArrayList<>();
        for (Map.Entry<Long, ArrayList<TradeEvt>> entry : ready.entrySet()) {
            for (TradeEvt trade : entry.getValue()) {
                // Trades with a positive aggrConnectionID go to liveTrades, and every other trade
                // goes to allTrades.
                if (trade.aggrConnectionID > 0) {
                    liveTrades.add(trade);
                } else {
                    allTrades.add(trade);
                }
            }
        }
        ready.clear();
        lastFlushTick = tick;
        lastEmitTick = tick;
        // Resetting both to 0 closes the window, so the next offer() opens a fresh one.
        flushTick = 0;
        lastTick = 0;
        return new FlushResult(liveTrades, allTrades, tick, isLateTrigger, isEarlyTrigger, phantom);
    }

    public FlushResult flushAt(long currentTime) { return flush(currentTime); }

    public void addAggr(int aggrId) { aggrIds.add(aggrId); }
    public void removeAggr(int aggrId) { aggrIds.remove(aggrId); aggrTicks.remove(aggrId); }

    public double getMissEma() { return missEma; }
    public double getMarginEma() { return marginEma; }
    public double getDelay() { return delay; }
    public long getMisses() { return misses; }
    public long getDrops() { return drops; }
    public long getFlushes() { return flushes; }
    public long getEarlyCount() { return earlyCount; }
    public int getRingCount() { return ringCount; }
    public long getLastEmitTick() { return lastEmitTick; }
    public long getCandleTick() { return candleTick; }

    public String toStatusString() {
        return String.format(
            "[ADAPTIVE] delay=%.1fms missEma=%.1fms marginEma=%.1fms"
            + " flushes=%d early=%d misses=%d drops=%d ring=%d/%d",
            delay, missEma, marginEma, flushes, earlyCount, misses, drops, ringCount, ringSize);
    }
}
