package org.ng.exocharts.desktop.cache2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

/**
 * The recent trades of one pair: the live trades the connector adds, merged with the backfill of
 * recent trades a proxy loads once after subscribing. The backfill is merged without doubles: a
 * backfilled trade equal to a live one (same time, price, signed size and liquidation flag) is
 * dropped, once per live trade. The sink is ready once a backfill arrived or failed.
 */
public final class TradeSink {

    /**
     * The oldest trades are dropped beyond this count.
     */
    public static final int MAX_TRADES = 200_000;

    public final Exchange exchange;
    public final String pair;

    /**
     * Trades in time order.
     */
    private final ArrayDeque<TradeEvt> trades = new ArrayDeque<>();
    private volatile boolean ready = false;
    private volatile boolean failed = false;

    public TradeSink(Exchange exchange, String pair) {
        this.exchange = exchange;
        this.pair = pair;
    }

    /**
     * Adds one live trade. The null heartbeat of the sockets is ignored.
     */
    public synchronized void addTrade(TradeEvt trade) {
        if (trade == null) return;
        trades.addLast(trade);
        trim();
    }

    /**
     * Merges a backfill of recent trades and marks the sink ready; an empty list only marks it ready.
     */
    public synchronized void addTrades(List<TradeEvt> backfill) {
        if (backfill != null && !backfill.isEmpty()) {
            ArrayList<TradeEvt> incoming = new ArrayList<>(backfill.size());
            for (TradeEvt trade : backfill) {
                if (trade != null) incoming.add(trade);
            }
            incoming.sort(Comparator.comparingLong(t -> t.ticker));
            if (!incoming.isEmpty()) {
                long from = incoming.get(0).ticker;
                long to = incoming.get(incoming.size() - 1).ticker;
                // count the trades already held in the backfill's time span
                Map<Key, Integer> held = new HashMap<>();
                for (TradeEvt trade : trades) {
                    if (trade.ticker >= from && trade.ticker <= to) held.merge(new Key(trade), 1, Integer::sum);
                }
                ArrayList<TradeEvt> merged = new ArrayList<>(trades.size() + incoming.size());
                merged.addAll(trades);
                for (TradeEvt trade : incoming) {
                    Key key = new Key(trade);
                    Integer count = held.get(key);
                    if (count != null && count > 0) {
                        held.put(key, count - 1);
                        continue;
                    }
                    merged.add(trade);
                }
                // stable, so trades of one millisecond keep their order
                merged.sort(Comparator.comparingLong(t -> t.ticker));
                trades.clear();
                trades.addAll(merged);
                trim();
            }
        }
        ready = true;
    }

    /**
     * The backfill could not be loaded; the sink is ready with the live trades alone.
     */
    public void onFailure() {
        failed = true;
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * A copy of the held trades in time order.
     */
    public synchronized List<TradeEvt> snapshot() {
        return new ArrayList<>(trades);
    }

    private void trim() {
        while (trades.size() > MAX_TRADES) trades.pollFirst();
    }

    private record Key(long ticker, double price, double size, boolean isRekt) {
        Key(TradeEvt trade) {
            this(trade.ticker, trade.price, trade.size, trade.isRekt);
        }
    }
}
