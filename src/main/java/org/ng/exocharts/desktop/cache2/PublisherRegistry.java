package org.ng.exocharts.desktop.cache2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.common.SequencedDoublePair;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelDumper;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.market.ExoInstrument;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * The publishers of every pair, keyed by exchange and pair, and created on first use so a consumer
 * can subscribe before the pair's connector exists. A connector publishes into them:
 * <ul>
 *   <li>trades: {@link TradeEvt}, sells with a negative size; null is the sockets' heartbeat;</li>
 *   <li>order book: {@link DoubleByteBuf} frames {@code 0, [-3,-3 on a snapshot], bid p,q..., -1,-1,
 *       ask p,q..., -2,-2, best bid, best ask}, a reset being {@code 0,-3,-3};</li>
 *   <li>best bid/ask: one shared {@link SequencedDoublePair} per connector;</li>
 *   <li>the order-book dumper gives a late subscriber the whole merged book in the same framing.</li>
 * </ul>
 * A pair registered with {@link #registerPair} is kept at least that long; {@link #registerExchange}
 * (called whenever the exchange opens a socket) then drops the exchange's pairs that have outlived
 * it with no subscriber and no subscribed connector, cleaning their publishers.
 */
public final class PublisherRegistry {

    private static final ConcurrentHashMap<Exchange, ConcurrentHashMap<String, PairPublishers>> registry = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Set<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    private PublisherRegistry() { }

    /**
     * The publishers and the dumper of one pair.
     */
    static final class PairPublishers {
        final ParallelPublisher<TradeEvt> trades;
        final ParallelPublisher<DoubleByteBuf> orderBook;
        final ParallelPublisher<SequencedDoublePair> bestBidAsk;
        final ParallelPublisher<DoubleByteBuf> footprint;
        final ParallelPublisher<ExoInstrument> instrument;
        final ParallelDumper<DoubleByteBuf> orderBookDumper;
        final long createdAt = System.currentTimeMillis();
        volatile long keepUntil;

        PairPublishers(String pair) {
            trades = new ParallelPublisher<>(pair);
            orderBook = new ParallelPublisher<>(pair);
            bestBidAsk = new ParallelPublisher<>(pair);
            footprint = new ParallelPublisher<>(pair);
            instrument = new ParallelPublisher<>(pair);
            orderBookDumper = new ParallelDumper<>(pair);
        }

        int subscribers() {
            return trades.getSubscribersCount() + orderBook.getSubscribersCount() + bestBidAsk.getSubscribersCount()
                    + footprint.getSubscribersCount() + instrument.getSubscribersCount();
        }

        void clean() {
            trades.clean();
            orderBook.clean();
            bestBidAsk.clean();
            footprint.clean();
            instrument.clean();
            orderBookDumper.setCallback(null);
        }
    }

    private static PairPublishers of(Exchange exchange, String pair) {
        PairPublishers[] found = new PairPublishers[1];
        registry.compute(exchange, (e, pairs) -> {
            ConcurrentHashMap<String, PairPublishers> map = pairs != null ? pairs : new ConcurrentHashMap<>();
            found[0] = map.computeIfAbsent(pair, PairPublishers::new);
            return map;
        });
        return found[0];
    }

    public static ParallelPublisher<TradeEvt> getTradePublisher(Exchange exchange, String pair) {
        return of(exchange, pair).trades;
    }

    public static ParallelPublisher<DoubleByteBuf> getOrderBookPublisher(Exchange exchange, String pair) {
        return of(exchange, pair).orderBook;
    }

    public static ParallelPublisher<SequencedDoublePair> getBestBidAskPublisher(Exchange exchange, String pair) {
        return of(exchange, pair).bestBidAsk;
    }

    public static ParallelPublisher<DoubleByteBuf> getFootprintPublisher(Exchange exchange, String pair) {
        return of(exchange, pair).footprint;
    }

    public static ParallelPublisher<ExoInstrument> instrumentPublisher(Exchange exchange, String pair) {
        return of(exchange, pair).instrument;
    }

    public static ParallelDumper<DoubleByteBuf> getOrderBookDumper(Exchange exchange, String pair) {
        return of(exchange, pair).orderBookDumper;
    }

    /**
     * Creates the pair's publishers if needed and keeps them at least keepMs from now.
     */
    public static void registerPair(Exchange exchange, String pair, long keepMs) {
        PairPublishers publishers = of(exchange, pair);
        publishers.keepUntil = Math.max(publishers.keepUntil, System.currentTimeMillis() + keepMs);
    }

    /**
     * Drops the exchange's pairs that nobody subscribes to and no connector holds, once their keep
     * time has passed (a pair never registered is kept keepMs from its creation). The removed
     * publishers are cleaned, as in the ConnectionRegistry cleanup: remove, then clean.
     */
    public static void registerExchange(Exchange exchange, long keepMs) {
        final long now = System.currentTimeMillis();
        ConcurrentHashMap<String, PairPublishers> pairs = registry.get(exchange);
        if (pairs == null) return;
        for (Map.Entry<String, PairPublishers> entry : pairs.entrySet()) {
            PairPublishers publishers = entry.getValue();
            long keepUntil = publishers.keepUntil != 0 ? publishers.keepUntil : publishers.createdAt + keepMs;
            if (keepUntil > now) continue;
            if (publishers.subscribers() > 0 || PairRegistry.holds(exchange, entry.getKey())) continue;
            if (pairs.remove(entry.getKey(), publishers)) {
                publishers.clean();
            }
        }
        if (pairs.isEmpty()) registry.computeIfPresent(exchange, (e, m) -> m == pairs && m.isEmpty() ? null : m);
    }

    /**
     * Subscribes a listener to the events published under a key (for example a pair's market
     * status).
     */
    @SuppressWarnings("unchecked")
    public static <T> void subscribe(String key, Consumer<T> listener) {
        if (key == null || listener == null) return;
        listeners.compute(key, (k, s) -> {
            Set<Consumer<Object>> target = s != null ? s : new CopyOnWriteArraySet<>();
            target.add((Consumer<Object>) listener);
            return target;
        });
    }

    public static <T> void unsubscribe(String key, Consumer<T> listener) {
        if (key == null || listener == null) return;
        Set<Consumer<Object>> set = listeners.get(key);
        if (set == null) return;
        set.remove(listener);
        if (set.isEmpty()) listeners.computeIfPresent(key, (k, s) -> s == set && s.isEmpty() ? null : s);
    }

    /**
     * Hands an event to the listeners of the key, on the caller's thread; a failing listener is
     * logged and the others still get the event.
     */
    public static void publish(String key, Object event) {
        Set<Consumer<Object>> set = key == null ? null : listeners.get(key);
        if (set == null) return;
        for (Consumer<Object> listener : set) {
            try {
                listener.accept(event);
            } catch (Exception e) {
                AppLogger2.log.warn("Listener of " + key + " failed: " + e);
            }
        }
    }
}
