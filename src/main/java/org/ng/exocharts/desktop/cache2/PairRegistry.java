package org.ng.exocharts.desktop.cache2;

import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * The subscribed pairs of every exchange: each pair's trade sink and its backfill task. A proxy gets
 * the sink when it subscribes, registers the task that loads the recent trades and activates it;
 * the task then runs once on AppLogger2.executor. A connector releases the pair when it
 * unsubscribes.
 */
public final class PairRegistry {

    private static final ConcurrentHashMap<Exchange, ConcurrentHashMap<String, TradeSink>> sinks = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Exchange, ConcurrentHashMap<String, Runnable>> tasks = new ConcurrentHashMap<>();

    private PairRegistry() { }

    /**
     * The pair's trade sink, created on first use; null only while the application shuts down.
     */
    public static TradeSink getTradeSink(Exchange exchange, String pair) {
        if (exchange == null || pair == null || AppLogger2.SHUTTING_DOWN.get()) return null;
        final TradeSink[] sink = new TradeSink[1];
        sinks.compute(exchange, (e, bySink) -> {
            if (bySink == null) bySink = new ConcurrentHashMap<>();
            sink[0] = bySink.computeIfAbsent(pair, p -> new TradeSink(exchange, pair));
            return bySink;
        });
        return sink[0];
    }

    public static TradeSink sinkFor(Exchange exchange, String pair) { return getTradeSink(exchange, pair); }
    public static TradeSink getSink(Exchange exchange, String pair) { return getTradeSink(exchange, pair); }
    public static TradeSink obtainTradeSink(Exchange exchange, String pair) { return getTradeSink(exchange, pair); }
    public static TradeSink sink(Exchange exchange, String pair) { return getTradeSink(exchange, pair); }
    public static TradeSink tradeSink(Exchange exchange, String pair) { return getTradeSink(exchange, pair); }
    public static TradeSink get(Exchange exchange, String pair) { return getTradeSink(exchange, pair); }

    /**
     * Registers the task that loads the pair's recent trades into its sink; it replaces a task not
     * yet run.
     */
    public static void register(Exchange exchange, String pair, Runnable task) {
        if (exchange == null || pair == null || task == null) return;
        tasks.compute(exchange, (e, byTask) -> {
            if (byTask == null) byTask = new ConcurrentHashMap<>();
            byTask.put(pair, task);
            return byTask;
        });
    }

    /**
     * Runs the pair's registered task once, on AppLogger2.executor. A failing task, or one that
     * leaves the sink not ready, marks the sink failed, so waiting consumers go on with the live trades.
     */
    public static void activate(Exchange exchange, String pair) {
        if (exchange == null || pair == null) return;
        ConcurrentHashMap<String, Runnable> byPair = tasks.get(exchange);
        final Runnable task = byPair == null ? null : byPair.remove(pair);
        if (task == null) return;
        AppLogger2.executor.execute(() -> {
            try {
                task.run();
                // a task that handed nothing on (the Binance proxies on an empty or failed request)
                TradeSink sink = existingSink(exchange, pair);
                if (sink != null && !sink.isReady()) sink.onFailure();
            } catch (Exception e) {
                AppLogger2.log.warn("Backfill of " + exchange + " " + pair + " failed: " + e);
                TradeSink sink = existingSink(exchange, pair);
                if (sink != null) sink.onFailure();
            }
        });
    }

    /**
     * Forgets the pair: its sink and a task not yet run.
     */
    public static void release(Exchange exchange, String pair) {
        if (exchange == null || pair == null) return;
        sinks.computeIfPresent(exchange, (e, bySink) -> {
            bySink.remove(pair);
            return bySink.isEmpty() ? null : bySink;
        });
        tasks.computeIfPresent(exchange, (e, byTask) -> {
            byTask.remove(pair);
            return byTask.isEmpty() ? null : byTask;
        });
    }

    /**
     * Forgets every pair of the exchange.
     */
    public static void removeExchange(Exchange exchange) {
        if (exchange == null) return;
        sinks.remove(exchange);
        tasks.remove(exchange);
    }

    /**
     * True while the pair has a sink, that is between a subscription and its release.
     */
    static boolean holds(Exchange exchange, String pair) {
        return existingSink(exchange, pair) != null;
    }

    private static TradeSink existingSink(Exchange exchange, String pair) {
        ConcurrentHashMap<String, TradeSink> bySink = sinks.get(exchange);
        return bySink == null ? null : bySink.get(pair);
    }
}
