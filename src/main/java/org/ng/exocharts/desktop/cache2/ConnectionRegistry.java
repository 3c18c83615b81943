/*
 * Keeps one started client per exchange and one reference-counted proxy per subscribed pair, all
 * in static maps. subscribe takes the class lock to start the exchange's client on first use, find
 * or create the pair's Subscription and raise its count; then, outside the lock, it loads the pair
 * list and subscribes a newly created proxy. unsubscribe takes the same lock, lowers the count
 * and, at zero, removes the pair, unsubscribes its proxy and drops the exchange's pair map once it
 * is empty. Clients are only ever added to the clients map, so a started exchange's periodic
 * scheduler task keeps running after its last pair is gone.
 */
package org.ng.exocharts.desktop.cache2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.binance_inverse_coinm.BinanceInverseUSDPairGroup;
import org.ng.exocharts.desktop.connectors.binance_inverse_coinm.BinanceInverseUSDProxyPair;
import org.ng.exocharts.desktop.connectors.binance_inverse_coinm.BinanceInverseUSDStartup;
import org.ng.exocharts.desktop.connectors.binance_linear_usdtm.BinanceLinearUSDTMPairGroup;
import org.ng.exocharts.desktop.connectors.binance_linear_usdtm.BinanceLinearUSDTMProxyPair;
import org.ng.exocharts.desktop.connectors.binance_linear_usdtm.BinanceLinearUSDTMStartup;
import org.ng.exocharts.desktop.connectors.binance_spot.BinanceSpotPairGroup;
import org.ng.exocharts.desktop.connectors.binance_spot.BinanceSpotProxyPair;
import org.ng.exocharts.desktop.connectors.binance_spot.BinanceSpotStartup;
import org.ng.exocharts.desktop.connectors.binance_usa.BinanceUSAPairGroup;
import org.ng.exocharts.desktop.connectors.binance_usa.BinanceUSAProxyPair;
import org.ng.exocharts.desktop.connectors.binance_usa.BinanceUSAStartup;
import org.ng.exocharts.desktop.connectors.bybit_inverse.BybitInversePairGroup;
import org.ng.exocharts.desktop.connectors.bybit_inverse.BybitInverseProxyPair;
import org.ng.exocharts.desktop.connectors.bybit_inverse.BybitInverseStartup;
import org.ng.exocharts.desktop.connectors.bybit_linear.BybitLinearProxyPair;
import org.ng.exocharts.desktop.connectors.bybit_linear.BybitLinearStartup;
import org.ng.exocharts.desktop.connectors.bybit_spot.BybitSpotPairGroup;
import org.ng.exocharts.desktop.connectors.bybit_spot.BybitSpotProxyPair;
import org.ng.exocharts.desktop.connectors.bybit_spot.BybitSpotStartup;
import org.ng.exocharts.desktop.connectors.bitget_futs.BitgetFutsPairGroup;
import org.ng.exocharts.desktop.connectors.bitget_futs.BitgetFutsProxyPair;
import org.ng.exocharts.desktop.connectors.bitget_futs.BitgetFutsStartup;
import org.ng.exocharts.desktop.connectors.bitget_spot.BitgetSpotPairGroup;
import org.ng.exocharts.desktop.connectors.bitget_spot.BitgetSpotProxyPair;
import org.ng.exocharts.desktop.connectors.bitget_spot.BitgetSpotStartup;
import org.ng.exocharts.desktop.connectors.bitmex.BitmexPairGroup;
import org.ng.exocharts.desktop.connectors.bitmex.BitmexProxyPair;
import org.ng.exocharts.desktop.connectors.bitmex.BitmexStartup;
import org.ng.exocharts.desktop.connectors.coinbase.CoinbasePairGroup;
import org.ng.exocharts.desktop.connectors.coinbase.CoinbaseProxyPair;
import org.ng.exocharts.desktop.connectors.coinbase.CoinbaseStartup;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.hyperliquid.HyperliquidPairGroup;
import org.ng.exocharts.desktop.connectors.hyperliquid.HyperliquidProxyPair;
import org.ng.exocharts.desktop.connectors.hyperliquid.HyperliquidStartup;
import org.ng.exocharts.desktop.connectors.okx.OkxPairGroup;
import org.ng.exocharts.desktop.connectors.okx.OkxProxyPair;
import org.ng.exocharts.desktop.connectors.okx.OkxStartup;
import org.ng.exocharts.desktop.connectors.woox.WooxPairGroup;
import org.ng.exocharts.desktop.connectors.woox.WooxProxyPair;
import org.ng.exocharts.desktop.connectors.woox.WooxStartup;
import org.ng.exocharts.desktop.connectors.rithmic.RithmicProxyPair;
import org.ng.exocharts.desktop.connectors.rithmic.backend.RithmicBackends;
import org.ng.exocharts.desktop.connectors.dxfeed.DxFeedPairGroup;
import org.ng.exocharts.desktop.connectors.dxfeed.DxFeedProxyPair;
import org.ng.exocharts.desktop.connectors.dxfeed.DxFeedStartup;

/**
 * The market-data connections of the program, per exchange: its pair list (loaded once), its
 * started client, whose scheduler runs every PING_DELAY_MS, and one proxy per subscribed pair with
 * the count of its consumers. The first consumer of a pair subscribes it and the last one to leave
 * unsubscribes it; what the connectors publish is in {@link PublisherRegistry}.
 */
public final class ConnectionRegistry {

    /**
     * How often the owner runs a client's scheduler (the startups' PING_DELAY_MS, 9 s).
     */
    public static final long SCHEDULER_MS = BinanceUSAStartup.PING_DELAY_MS;

    /**
     * A single daemon thread runs every client's scheduler task, so one slow runScheduler delays
     * all the others, and the thread does not keep the JVM alive.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(
            Thread.ofPlatform().daemon().name("exchange-scheduler").factory());
    /**
     * Keyed by the PairGroup class rather than by exchange, so exchanges that map to the same
     * group class share one flag and one download.
     */
    private static final ConcurrentHashMap<Class<?>, AtomicBoolean> pairLists = new ConcurrentHashMap<>();
    /**
     * If startClient returns null, computeIfAbsent records no mapping, so an exchange without a
     * client makes newClient run again on every subscribe.
     */
    private static final ConcurrentHashMap<Exchange, AtomicReference<ExchangeClient>> clients = new ConcurrentHashMap<>();
    /**
     * Subscriptions per exchange, pair to subscription; pairs match regardless of case, as the pair
     * lists' symbols do.
     */
    private static final ConcurrentHashMap<Exchange, ConcurrentSkipListMap<String, Subscription>> instance = new ConcurrentHashMap<>();

    private ConnectionRegistry() { }

    /**
     * consumers is read and written only under the ConnectionRegistry class lock (subscribe's
     * synchronized block and the static synchronized unsubscribe), so a plain int is enough.
     */
    private static final class Subscription {
        final ProxyConnector proxy;
        int consumers;

        Subscription(ProxyConnector proxy) {
            this.proxy = proxy;
        }
    }

    /**
     * Adds a consumer of the pair; the first one subscribes it. False when the exchange has no
     * connector here or there is no pair, and then nothing is held.
     */
    public static boolean subscribe(Exchange exchange, String pair) {
        // The check comes before any client is looked up, so null or blank input never starts a
        // client.
        if (exchange == null || pair == null || pair.isBlank()) return false;
        Subscription subscription;
        synchronized (ConnectionRegistry.class) {
            // startClient runs inside computeIfAbsent while the class lock is held, so whatever
            // client.start() does holds up other subscribes and unsubscribes until it returns.
            final AtomicReference<ExchangeClient> ref = clients.computeIfAbsent(exchange, ConnectionRegistry::startClient);
            if (ref == null) return false;
            // With CASE_INSENSITIVE_ORDER, "BTCUSDT" and "btcusdt" find the same Subscription,
            // whose proxy was built with the first spelling subscribed.
            final ConcurrentSkipListMap<String, Subscription> pairs = instance.computeIfAbsent(exchange,
                    e -> new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER));
            subscription = pairs.get(pair);
            // For a pair that is already held, the count goes from 1 to 2 and the method returns
            // without loading pairs or touching the proxy, since the first consumer did both.
            if (subscription != null) {
                subscription.consumers++;
                return true;
            }
            // The count reaches 1 before the lock is released, so a concurrent subscribe to the
            // same pair finds this entry and only increments it.
            subscription = new Subscription(newProxy(exchange, pair, ref));
            pairs.put(pair, subscription);
            subscription.consumers++;
        }
        // The pair list may block while it downloads and the proxy while its client connects, so
        // the lock is not held: another tab's release goes on meanwhile.
        loadPairs(exchange);
        // Only the consumer that created the Subscription gets here, so subscribeToChannel runs
        // once per Subscription.
        subscription.proxy.subscribeToChannel();
        return true;
    }

    /**
     * Removes a consumer of the pair; the last one unsubscribes it.
     */
    public static synchronized void unsubscribe(Exchange exchange, String pair) {
        // A null exchange or pair, or an exchange with no pair map, leaves pairs null and the
        // method returns at the next check without changing anything.
        final ConcurrentSkipListMap<String, Subscription> pairs = exchange == null || pair == null ? null : instance.get(exchange);
        final Subscription subscription = pairs == null ? null : pairs.get(pair);
        // The pre-decrement returns early while other consumers remain: a count of 2 becomes 1 and
        // returns, while a count of 1 becomes 0 and falls through to removal.
        if (subscription == null || --subscription.consumers > 0) return;
        final Subscription removed = pairs.remove(pair);
        // This runs under the class lock, so a later subscribe to the same pair finds no entry and
        // builds a fresh proxy.
        if (removed != null) removed.proxy.unsubscribeFromChannel(true);
        // The two-argument remove drops the map only if it is still the one just emptied; the
        // exchange's client stays in clients.
        if (pairs.isEmpty()) instance.remove(exchange, pairs);
    }

    /**
     * Loads the exchange's pair list once, one download at a time; a failed load is tried again by
     * the next subscription.
     */
    private static void loadPairs(Exchange exchange) {
        // Exchanges with no case here, rithmic among them, get null and skip pair loading
        // entirely.
        final PairGroup group = switch (exchange) {
            case binance_spot -> new BinanceSpotPairGroup();
            case binance_linear_usdtm -> new BinanceLinearUSDTMPairGroup();
            case binance_inverse_coinm -> new BinanceInverseUSDPairGroup();
            case binance_usa -> new BinanceUSAPairGroup();
            // Both Bybit derivative exchanges load the inverse pair group, so through pairLists
            // they share one load.
            case bybit, bybit_USDT -> new BybitInversePairGroup();
            case bybitspot -> new BybitSpotPairGroup();
            case okx -> new OkxPairGroup();
            case bitget_futs -> new BitgetFutsPairGroup();
            case bitget_spot -> new BitgetSpotPairGroup();
            case bitmex -> new BitmexPairGroup();
            case coinbase -> new CoinbasePairGroup();
            case woox -> new WooxPairGroup();
            case hyperliquid -> new HyperliquidPairGroup();
            case dxFeed -> new DxFeedPairGroup();
            default -> null;
        };
        if (group == null) return;
        // The flag is created unset the first time a group class is seen; loadPairs itself never
        // sets it and hands it to groupPairs.
        final AtomicBoolean loaded = pairLists.computeIfAbsent(group.getClass(), c -> new AtomicBoolean());
        // Locking on the flag lets only one load of a given group run at a time while different
        // groups load in parallel; a caller that waited skips the download if the flag is true by
        // the time it gets the lock.
        synchronized (loaded) {
            if (!loaded.get()) group.groupPairs(null, loaded, null, exchange);
        }
    }

    /**
     * Starts the exchange's client and runs its scheduler periodically; null when it has none.
     */
    private static AtomicReference<ExchangeClient> startClient(Exchange exchange) {
        // Exchanges with no case in newClient, or whose constructor yields null, get no client,
        // and subscribe then returns false.
        final ExchangeClient client = newClient(exchange);
        if (client == null) return null;
        client.start();
        final AtomicReference<ExchangeClient> ref = new AtomicReference<>(client);
        // The task reads ref on every run instead of capturing client, so it calls whichever
        // client the reference holds; the first run comes one SCHEDULER_MS after start, and with a
        // fixed delay each later run starts that long after the previous one ends.
        scheduler.scheduleWithFixedDelay(() -> ref.get().runScheduler(), SCHEDULER_MS, SCHEDULER_MS, TimeUnit.MILLISECONDS);
        return ref;
    }

    private static ExchangeClient newClient(Exchange exchange) {
        // The status consumer and latch are built fresh for each client; the rithmic case ignores
        // both and uses RithmicBackends.active().
        final Consumer<ConnectionState> status = ConnectorConstants.createStatusConsumer(ConnectorConstants.PRIMARY_CHANNEL,
                ConnectorConstants.WS_TRANSPORT, exchange.name(), () -> PairGroup.nameOf(exchange));
        // The latch starts at 1 and is passed to the startup; nothing here waits on it.
        final CountDownLatch latch = new CountDownLatch(1);
        return switch (exchange) {
            case binance_spot -> new BinanceSpotStartup(status, exchange, latch);
            case binance_linear_usdtm -> new BinanceLinearUSDTMStartup(status, exchange, latch);
            case binance_inverse_coinm -> new BinanceInverseUSDStartup(status, exchange, latch);
            case binance_usa -> new BinanceUSAStartup(status, exchange, latch);
            case bybit -> new BybitInverseStartup(status, exchange, latch);
            case bybit_USDT -> new BybitLinearStartup(status, exchange, latch);
            case bybitspot -> new BybitSpotStartup(status, exchange, latch);
            case okx -> new OkxStartup(status, exchange, latch);
            case bitget_futs -> new BitgetFutsStartup(status, exchange, latch);
            case bitget_spot -> new BitgetSpotStartup(status, exchange, latch);
            case bitmex -> new BitmexStartup(status, exchange, latch);
            case coinbase -> new CoinbaseStartup(status, exchange, latch);
            case woox -> new WooxStartup(status, exchange, latch);
            case hyperliquid -> new HyperliquidStartup(status, exchange, latch);
            case rithmic -> RithmicBackends.active();
            case dxFeed -> new DxFeedStartup(status, exchange, latch);
            default -> null;
        };
    }

    /**
     * Only exchanges that newClient gave a client reach this method, and of those only bybitspot
     * lacks its own case, so it takes the default branch and gets BybitSpotProxyPair.
     */
    private static ProxyConnector newProxy(Exchange exchange, String pair, AtomicReference<ExchangeClient> ref) {
        return switch (exchange) {
            case binance_spot -> new BinanceSpotProxyPair<>(pair, ref, exchange);
            case binance_linear_usdtm -> new BinanceLinearUSDTMProxyPair<>(pair, ref, exchange);
            case binance_inverse_coinm -> new BinanceInverseUSDProxyPair<>(pair, ref, exchange);
            case binance_usa -> new BinanceUSAProxyPair<>(pair, ref, exchange);
            case bybit -> new BybitInverseProxyPair<>(pair, ref, exchange);
            case bybit_USDT -> new BybitLinearProxyPair<>(pair, ref, exchange);
            case okx -> new OkxProxyPair<>(pair, ref, exchange);
            case bitget_futs -> new BitgetFutsProxyPair<>(pair, ref, exchange);
            case bitget_spot -> new BitgetSpotProxyPair<>(pair, ref, exchange);
            case bitmex -> new BitmexProxyPair<>(pair, ref, exchange);
            case coinbase -> new CoinbaseProxyPair<>(pair, ref, exchange);
            case woox -> new WooxProxyPair<>(pair, ref, exchange);
            case hyperliquid -> new HyperliquidProxyPair<>(pair, ref, exchange);
            case rithmic -> new RithmicProxyPair<>(pair, ref, exchange);
            case dxFeed -> new DxFeedProxyPair<>(pair, ref, exchange);
            default -> new BybitSpotProxyPair<>(pair, ref, exchange);
        };
    }
}
