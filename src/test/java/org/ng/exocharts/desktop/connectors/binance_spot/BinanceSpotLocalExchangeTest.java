/*
 * Runs the Binance spot connector against a shared LocalExchange. The pair list is loaded once
 * through BinanceSpotPairGroup, and one BinanceSpotStartup, shared through an AtomicReference,
 * serves every BinanceSpotProxyPair. Each test subscribes a proxy and watches the exchange's topic
 * list, its REST request log, the PublisherRegistry publishers and the pair's TradeSink. It
 * unsubscribes in finally, and the startup's sockets are closed after each test. The trade store
 * flag is switched off for the whole class and restored at the end. One more test checks that the
 * USDT-margined futures connector does not fetch the snapshot twice.
 */
package org.ng.exocharts.desktop.connectors.binance_spot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.binance_linear_usdtm.BinanceLinearUSDTMPairGroup;
import org.ng.exocharts.desktop.connectors.binance_linear_usdtm.BinanceLinearUSDTMProxyPair;
import org.ng.exocharts.desktop.connectors.binance_linear_usdtm.BinanceLinearUSDTMStartup;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * The Binance spot connectors as the program joins them (pair group, startup, proxy pair, the
 * publishers of PublisherRegistry) against the local replacement exchange of stubs/.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class BinanceSpotLocalExchangeTest {

    private static final Exchange EX = Exchange.binance_spot;
    private static final LocalExchange.Market MARKET = LocalExchange.Market.binance_spot;

    private static LocalExchange exchange;
    /**
     * The trade store flag as it was before the class, restored in stopExchange.
     */
    private static boolean storeWas;
    /**
     * The one startup that every spot proxy pair in this class uses.
     */
    private static BinanceSpotStartup startup;
    /**
     * Gives the proxy pairs the shared startup through the reference they take.
     */
    private static AtomicReference<BinanceSpotStartup> ref;

    @BeforeAll
    static void startExchange() throws Exception {
        exchange = LocalExchange.start(0).applySettings();
        for (String pair : List.of("BTCUSDT", "ETHUSDT", "SOLUSDT", "XRPUSDT", "BNBUSDT")) {
            exchange.pair(pair, "0.01");
        }
        final AtomicBoolean loaded = new AtomicBoolean();
        // The pair list must be loaded before any proxy subscribes, and the flag shows the load
        // succeeded.
        new BinanceSpotPairGroup().groupPairs(null, loaded, null, EX);
        assertTrue(loaded.get(), "pair list loaded from the local exchange");
        // the backfill asks the exchange's REST, not the data server's trade store
        storeWas = ExchangeSettings.enabled;
        ExchangeSettings.enabled = false;
        // State callbacks are ignored.
        startup = new BinanceSpotStartup(state -> { }, EX, new CountDownLatch(1));
        ref = new AtomicReference<>(startup);
    }

    @AfterEach
    void closeSockets() {
        // Only the spot startup is disconnected here, so the futures test disconnects its own
        // startup.
        startup.disconnect();
    }

    @AfterAll
    static void stopExchange() {
        ExchangeSettings.enabled = storeWas;
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void aTradeReachesTheTradePublisherWithItsSignAndPrice() throws Exception {
        final BlockingQueue<TradeEvt> got = new LinkedBlockingQueue<>();
        final Subscriber<TradeEvt> consumer = trade -> { if (trade != null) got.add(trade); };
        final ParallelPublisher<TradeEvt> trades = PublisherRegistry.getTradePublisher(EX, "BTCUSDT");
        trades.subscribe(consumer);
        // Each test uses its own pair except ETHUSDT. The two ETHUSDT tests only place orders on
        // it, so the empty-backfill test sees no trades in either order.
        final BinanceSpotProxyPair<BinanceSpotStartup> proxy = new BinanceSpotProxyPair<>("BTCUSDT", ref, EX);
        try {
            proxy.subscribeToChannel();
            await(() -> exchange.subscriptions(MARKET).contains("btcusdt@aggTrade"), 5_000, "aggTrade stream subscribed");

            // The ticker of each event must equal the exchange's trade time. The sell's 0.01 must
            // come back as -0.01.
            final LocalExchange.Trade sell = exchange.trade("BTCUSDT", "sell", 65000.5, 0.01);
            final LocalExchange.Trade buy = exchange.trade("BTCUSDT", "buy", 65001.0, 0.25);

            final TradeEvt first = got.poll(5, TimeUnit.SECONDS);
            final TradeEvt second = got.poll(5, TimeUnit.SECONDS);
            assertNotNull(first, "the sell reached the publisher");
            assertEquals(65000.5, first.price);
            assertEquals(-0.01, first.size);
            assertTrue(first.isSell);
            assertEquals(sell.time(), first.ticker);
            assertNotNull(second, "the buy reached the publisher");
            assertEquals(65001.0, second.price);
            assertEquals(0.25, second.size);
            assertFalse(second.isSell);
            assertEquals(buy.time(), second.ticker);
        } finally {
            proxy.unsubscribeFromChannel(true);
            trades.unSubscribe(consumer);
        }
    }

    @Test
    void aDepthSnapshotAndAnUpdateGiveTheMergedBookFrames() throws Exception {
        // Two bid and two ask levels exist before the subscription, so the first frame is the REST
        // snapshot, not a diff.
        exchange.batch(() -> {
            exchange.order("ETHUSDT", "bid", 3000, 1);
            exchange.order("ETHUSDT", "bid", 2999.5, 2);
            exchange.order("ETHUSDT", "ask", 3000.5, 1.5);
            exchange.order("ETHUSDT", "ask", 3001, 3);
        });
        final BlockingQueue<double[]> frames = new LinkedBlockingQueue<>();
        final Subscriber<DoubleByteBuf> consumer = frame -> frames.add(frame.toArray());
        final ParallelPublisher<DoubleByteBuf> book = PublisherRegistry.getOrderBookPublisher(EX, "ETHUSDT");
        book.subscribe(consumer);
        final BinanceSpotProxyPair<BinanceSpotStartup> proxy = new BinanceSpotProxyPair<>("ETHUSDT", ref, EX);
        try {
            proxy.subscribeToChannel();
            // the REST snapshot: a full frame
            assertArrayEquals(new double[]{0, -3, -3, 3000, 1, 2999.5, 2, -1, -1, 3000.5, 1.5, 3001, 3, -2, -2, 3000, 3000.5},
                    frames.poll(5, TimeUnit.SECONDS));
            await(() -> exchange.subscriptions(MARKET).contains("ethusdt@depth@100ms"), 5_000, "depth stream subscribed");

            // one diff (U < u) adding a bid and emptying the best ask
            exchange.batch(() -> {
                exchange.order("ETHUSDT", "bid", 3000.25, 0.7);
                exchange.order("ETHUSDT", "ask", 3000.5, 0);
            });
            // The diff frame carries only the changed levels: the 3000.25 bid at 0.7 and the
            // 3000.5 ask at 0. Emptying the best ask leaves 3001 best, so the frame ends with
            // 3000.25 and 3001.
            assertArrayEquals(new double[]{0, 3000.5, 0, 3000.25, 0.7, -1, -1, 3000.5, 0, -2, -2, 3000.25, 3001},
                    frames.poll(5, TimeUnit.SECONDS));
            // The dump is the whole book after the merge: bids 3000.25, 3000 and 2999.5, with 3001
            // as the only ask left.
            assertArrayEquals(new double[]{0, -3, -3, 3000.25, 0.7, 3000, 1, 2999.5, 2, -1, -1, 3001, 3, -2, -2, 3000.25, 3001},
                    PublisherRegistry.getOrderBookDumper(EX, "ETHUSDT").dump().toArray(), "the dump holds the merged book");
        } finally {
            proxy.unsubscribeFromChannel(true);
            book.unSubscribe(consumer);
        }
    }

    @Test
    void unsubscribeReleasesThePair() throws Exception {
        final BlockingQueue<TradeEvt> got = new LinkedBlockingQueue<>();
        final Subscriber<TradeEvt> consumer = trade -> { if (trade != null) got.add(trade); };
        final ParallelPublisher<TradeEvt> trades = PublisherRegistry.getTradePublisher(EX, "SOLUSDT");
        trades.subscribe(consumer);
        final BinanceSpotProxyPair<BinanceSpotStartup> proxy = new BinanceSpotProxyPair<>("SOLUSDT", ref, EX);
        try {
            proxy.subscribeToChannel();
            // Both topics must be up before the release, so that the release has both to remove.
            await(() -> exchange.subscriptions(MARKET).containsAll(List.of("solusdt@aggTrade", "solusdt@depth@100ms")),
                    5_000, "both streams subscribed");
            final TradeSink sink = PairRegistry.getTradeSink(EX, "SOLUSDT");
            // Counts one for this proxy, and must drop to 0 after the release.
            assertEquals(1, startup.getPairsToSubscribe("SOLUSDT"), "the connector counts its consumer");

            proxy.unsubscribeFromChannel(true);

            await(() -> exchange.subscriptions(MARKET).stream().noneMatch(s -> s.startsWith("solusdt@")),
                    5_000, "both streams unsubscribed at the exchange");
            assertEquals(0, startup.getPairsToSubscribe("SOLUSDT"), "no connector left for the pair");
            // A new lookup after the release must give a different sink, which shows the old one
            // was dropped from PairRegistry.
            assertNotSame(sink, PairRegistry.getTradeSink(EX, "SOLUSDT"), "the pair's sink was released");
            exchange.trade("SOLUSDT", "buy", 150.1, 3);
            // A trade made after the release must not reach the publisher within 500 ms.
            assertNull(got.poll(500, TimeUnit.MILLISECONDS), "no trade after unsubscribing");
        } finally {
            proxy.unsubscribeFromChannel(true);
            trades.unSubscribe(consumer);
        }
    }

    /**
     * The startup drops a socket silent for 31 s (MAX_WAIT_FROM_LAST_TRADE) on a scheduler pass,
     * and the next pass subscribes the pair on a new socket.
     */
    @Test
    @Timeout(value = 45, unit = TimeUnit.SECONDS)
    void aSilentSocketIsReplacedAfterTheSilenceTimeout() throws Exception {
        final BlockingQueue<TradeEvt> got = new LinkedBlockingQueue<>();
        final Subscriber<TradeEvt> consumer = trade -> { if (trade != null) got.add(trade); };
        final ParallelPublisher<TradeEvt> trades = PublisherRegistry.getTradePublisher(EX, "XRPUSDT");
        trades.subscribe(consumer);
        final BinanceSpotProxyPair<BinanceSpotStartup> proxy = new BinanceSpotProxyPair<>("XRPUSDT", ref, EX);
        // the owner of the client runs its scheduler periodically
        final ScheduledExecutorService owner = Executors.newSingleThreadScheduledExecutor();
        try {
            proxy.subscribeToChannel();
            await(() -> exchange.subscriptions(MARKET).contains("xrpusdt@aggTrade"), 5_000, "aggTrade stream subscribed");
            // The scheduler starts only after the subscription. It runs every 200 ms, so a silent
            // socket is noticed within about 200 ms of the timeout.
            owner.scheduleWithFixedDelay(startup::runScheduler, 200, 200, TimeUnit.MILLISECONDS);
            exchange.trade("XRPUSDT", "buy", 0.52, 100);
            assertNotNull(got.poll(5, TimeUnit.SECONDS), "a trade before the silence");

            // Sockets opened before the silence, to check below that a new one was opened.
            final int opened = exchange.connectionsOpened();
            final long silentFrom = System.currentTimeMillis();
            exchange.silenceOpenConnections();
            await(() -> exchange.subscriptions(MARKET).contains("xrpusdt@aggTrade"), 40_000, "the pair subscribed on a new socket");
            final long silence = System.currentTimeMillis() - silentFrom;

            assertTrue(exchange.connectionsOpened() > opened, "a new socket was opened");
            // The 30 s lower bound allows for the last trade coming slightly before the silence
            // started. The 38 s upper bound allows for the scheduler period and the new socket's
            // subscription.
            assertTrue(silence >= 30_000 && silence <= 38_000, "replaced after " + silence + " ms of silence, the timeout is 31 s");
            final LocalExchange.Trade after = exchange.trade("XRPUSDT", "sell", 0.51, 40);
            final TradeEvt evt = got.poll(5, TimeUnit.SECONDS);
            assertNotNull(evt, "trades flow again on the new socket");
            assertEquals(-40.0, evt.size);
            assertEquals(after.time(), evt.ticker);
        } finally {
            // The scheduler is stopped before the release, so no pass runs during teardown.
            owner.shutdownNow();
            owner.awaitTermination(5, TimeUnit.SECONDS);
            proxy.unsubscribeFromChannel(true);
            trades.unSubscribe(consumer);
        }
    }

    @Test
    void theBackfillMergesRecentTradesWithoutDoubles() throws Exception {
        final long now = System.currentTimeMillis();
        // Two trades dated 5 s and 4 s back, made before the subscription, reach the sink only
        // through the REST backfill.
        final LocalExchange.Trade older = exchange.trade("BNBUSDT", "buy", 600.1, 1.5, now - 5_000);
        final LocalExchange.Trade old = exchange.trade("BNBUSDT", "sell", 600.0, 0.5, now - 4_000);
        final BlockingQueue<TradeEvt> got = new LinkedBlockingQueue<>();
        final Subscriber<TradeEvt> consumer = trade -> { if (trade != null) got.add(trade); };
        final ParallelPublisher<TradeEvt> trades = PublisherRegistry.getTradePublisher(EX, "BNBUSDT");
        trades.subscribe(consumer);
        final BinanceSpotProxyPair<BinanceSpotStartup> proxy = new BinanceSpotProxyPair<>("BNBUSDT", ref, EX);
        // the recent trades are answered only once a live trade has come in
        exchange.holdRest("/api/v3/aggTrades");
        try {
            proxy.subscribeToChannel();
            await(() -> exchange.restRequests().stream().anyMatch(r -> r.startsWith("/api/v3/aggTrades?symbol=BNBUSDT")),
                    5_000, "the backfill asked for the recent trades");
            await(() -> exchange.subscriptions(MARKET).contains("bnbusdt@aggTrade"), 5_000, "aggTrade stream subscribed");
            // The REST answer is still held at this point, so the live trade can come both by the
            // stream and in that answer. The expected list below holds it once.
            final LocalExchange.Trade live = exchange.trade("BNBUSDT", "sell", 600.2, 2.0);
            assertNotNull(got.poll(5, TimeUnit.SECONDS), "the live trade came in");
            final TradeSink sink = PairRegistry.getTradeSink(EX, "BNBUSDT");
            // The sink only becomes ready once the backfill is merged, which the held request has
            // not allowed yet.
            assertFalse(sink.isReady(), "no backfill yet");

            exchange.releaseRest();

            await(sink::isReady, 5_000, "the backfill merged");
            final List<String> held = sink.snapshot().stream().map(t -> t.ticker + " " + t.price + " " + t.size).toList();
            // Oldest first, with each size signed by side: the 0.5 sell reads -0.5 and the live
            // 2.0 sell reads -2.0.
            assertEquals(List.of(older.time() + " 600.1 1.5", old.time() + " 600.0 -0.5", live.time() + " 600.2 -2.0"), held);
        } finally {
            // Releases the held request even if an assertion failed, so later REST calls are not
            // blocked.
            exchange.releaseRest();
            proxy.unsubscribeFromChannel(true);
            trades.unSubscribe(consumer);
        }
    }

    @Test
    void anEmptyBackfillStillMakesTheSinkReady() throws Exception {
        // no trade was ever made on ETHUSDT, so the recent trades come back empty
        final BinanceSpotProxyPair<BinanceSpotStartup> proxy = new BinanceSpotProxyPair<>("ETHUSDT", ref, EX);
        try {
            proxy.subscribeToChannel();
            final TradeSink sink = PairRegistry.getTradeSink(EX, "ETHUSDT");
            await(() -> exchange.restRequests().stream().anyMatch(r -> r.startsWith("/api/v3/aggTrades?symbol=ETHUSDT")),
                    5_000, "the backfill asked for the recent trades");
            // Becoming ready does not depend on the backfill containing trades.
            await(sink::isReady, 5_000, "the sink ready after an empty backfill");
        } finally {
            proxy.unsubscribeFromChannel(true);
        }
    }

    @Test
    void aFuturesDiffRightAfterTheSnapshotIsAppliedWithoutRefetching() throws Exception {
        final Exchange futures = Exchange.binance_linear_usdtm;
        // A pair of its own, with a bid at 0.5 and an ask at 0.51, added after the class setup, so
        // the futures pair list is loaded again here.
        exchange.pair("ADAUSDT", "0.0001");
        exchange.batch(() -> {
            exchange.order("ADAUSDT", "bid", 0.5, 100);
            exchange.order("ADAUSDT", "ask", 0.51, 100);
        });
        final AtomicBoolean loaded = new AtomicBoolean();
        new BinanceLinearUSDTMPairGroup().groupPairs(null, loaded, null, futures);
        assertTrue(loaded.get(), "futures pair list loaded from the local exchange");
        // A separate futures startup, disconnected in finally, since the class's after-each step
        // only closes the spot startup.
        final BinanceLinearUSDTMStartup linear = new BinanceLinearUSDTMStartup(state -> { }, futures, new CountDownLatch(1));
        final BlockingQueue<double[]> frames = new LinkedBlockingQueue<>();
        final Subscriber<DoubleByteBuf> consumer = frame -> frames.add(frame.toArray());
        final ParallelPublisher<DoubleByteBuf> book = PublisherRegistry.getOrderBookPublisher(futures, "ADAUSDT");
        book.subscribe(consumer);
        final BinanceLinearUSDTMProxyPair<BinanceLinearUSDTMStartup> proxy = new BinanceLinearUSDTMProxyPair<>("ADAUSDT", new AtomicReference<>(linear), futures);
        try {
            proxy.subscribeToChannel();
            assertNotNull(frames.poll(5, TimeUnit.SECONDS), "the snapshot frame");
            await(() -> exchange.subscriptions(LocalExchange.Market.binance_linear_usdtm).stream().anyMatch(s -> s.startsWith("adausdt@depth")),
                    5_000, "depth stream subscribed");
            // the book is unchanged since the subscription: the first diff has U = lastUpdateId+1, pu = lastUpdateId
            exchange.order("ADAUSDT", "bid", 0.49, 50);
            assertNotNull(frames.poll(5, TimeUnit.SECONDS), "the diff frame");
            // A second /fapi/v1/depth request would mean the first diff was judged out of sequence
            // and the snapshot fetched again.
            assertEquals(1, exchange.restRequests().stream().filter(r -> r.startsWith("/fapi/v1/depth?symbol=ADAUSDT")).count(),
                    "one snapshot fetched");
        } finally {
            proxy.unsubscribeFromChannel(true);
            book.unSubscribe(consumer);
            linear.disconnect();
        }
    }

    /**
     * Polls the condition every 20 ms and fails with the given description once the timeout has
     * passed.
     */
    private static void await(BooleanSupplier condition, long timeoutMs, String what) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting: " + what);
            Thread.sleep(20);
        }
    }
}
