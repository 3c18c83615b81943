/*
 * Runs the Bybit linear proxy pair against a LocalExchange and checks two things: trades sent by
 * the exchange reach the PublisherRegistry trade publisher with signed size, price and time, and
 * releasing the pair drops every book-depth topic. Setup has to run in order: start the exchange
 * and apply its settings, register BTCUSDT, load the pair list, and only then build the one
 * startup that both tests wrap in their own proxy. Subscribing is asynchronous, so each test polls
 * the exchange's subscription set against a 5 s deadline before acting.
 */
package org.ng.exocharts.desktop.connectors.bybit_linear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.connectors.bybit_inverse.BybitInversePairGroup;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;

/**
 * The Bybit linear connectors as the program joins them (the Bybit pair group, startup, proxy pair,
 * the trade publisher of PublisherRegistry) against the local replacement exchange of stubs/.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class BybitLinearLocalExchangeTest {

    /**
     * One constant keys the registry lookup, the startup and the proxy, so all three refer to the
     * USDT market whose subscriptions the tests read.
     */
    private static final Exchange EX = Exchange.bybit_USDT;

    private static LocalExchange exchange;
    private static BybitLinearStartup startup;

    @BeforeAll
    static void startExchange() throws Exception {
        // Port 0 lets the exchange pick its own port; stopExchange later clears the keys of
        // settings() as system properties.
        exchange = LocalExchange.start(0).applySettings();
        // The pair is registered before the pair list is loaded, so the loaded list contains
        // BTCUSDT.
        exchange.pair("BTCUSDT", "0.1");
        final AtomicBoolean loaded = new AtomicBoolean();
        // the Bybit pair list files the USDT pairs under bybit_USDT
        new BybitInversePairGroup().groupPairs(null, loaded, null, Exchange.bybit);
        // groupPairs must have finished loading when it returns, because the flag is checked right
        // away.
        assertTrue(loaded.get(), "pair list loaded from the local exchange");
        // The state callback ignores changes and the latch is never awaited here; this startup is
        // shared by both tests and disconnected once in stopExchange.
        startup = new BybitLinearStartup(state -> { }, EX, new CountDownLatch(1));
    }

    @AfterAll
    static void stopExchange() {
        startup.disconnect();
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void aTradeReachesTheTradePublisherWithItsSignAndPrice() throws Exception {
        final BlockingQueue<TradeEvt> got = new LinkedBlockingQueue<>();
        // LinkedBlockingQueue.add throws on null, so null trades are skipped rather than added.
        final Subscriber<TradeEvt> consumer = trade -> { if (trade != null) got.add(trade); };
        final ParallelPublisher<TradeEvt> trades = PublisherRegistry.getTradePublisher(EX, "BTCUSDT");
        // The consumer is attached before the proxy subscribes, so no trade can arrive before
        // anyone listens.
        trades.subscribe(consumer);
        final BybitLinearProxyPair<BybitLinearStartup> proxy = new BybitLinearProxyPair<>("BTCUSDT", new AtomicReference<>(startup), EX);
        try {
            proxy.subscribeToChannel();
            final long deadline = System.currentTimeMillis() + 5_000;
            // Trading starts only once the exchange lists the topic; trading earlier would race
            // the connector's subscribe.
            while (!exchange.subscriptions(LocalExchange.Market.bybit_USDT).contains("publicTrade.BTCUSDT")) {
                if (System.currentTimeMillis() > deadline) fail("publicTrade topic not subscribed");
                Thread.sleep(20);
            }

            final LocalExchange.Trade sell = exchange.trade("BTCUSDT", "sell", 65000.5, 0.01);
            final LocalExchange.Trade buy = exchange.trade("BTCUSDT", "buy", 65001.0, 0.25);

            // The sell is expected first and the buy second, so publish order must be kept from
            // exchange to publisher.
            final TradeEvt first = got.poll(5, TimeUnit.SECONDS);
            final TradeEvt second = got.poll(5, TimeUnit.SECONDS);
            assertNotNull(first, "the sell reached the publisher");
            assertEquals(65000.5, first.price);
            // A sell keeps its price but its size turns negative (0.01 arrives as -0.01); ticker
            // carries the exchange's trade time.
            assertEquals(-0.01, first.size);
            assertTrue(first.isSell);
            assertEquals(sell.time(), first.ticker);
            assertNotNull(second, "the buy reached the publisher");
            assertEquals(65001.0, second.price);
            assertEquals(0.25, second.size);
            assertFalse(second.isSell);
            assertEquals(buy.time(), second.ticker);
        } finally {
            // The publisher comes from a shared registry, so detaching here keeps this consumer
            // from seeing the other test's traffic.
            proxy.unsubscribeFromChannel(true);
            trades.unSubscribe(consumer);
        }
    }

    @Test
    void releasingThePairUnsubscribesEveryBookDepth() throws Exception {
        final BybitLinearProxyPair<BybitLinearStartup> proxy = new BybitLinearProxyPair<>("BTCUSDT", new AtomicReference<>(startup), EX);
        try {
            proxy.subscribeToChannel();
            final long subscribed = System.currentTimeMillis() + 5_000;
            // All four depths (1, 50, 200, 1000) must be subscribed before release, or the release
            // check below would pass trivially.
            while (!exchange.subscriptions(LocalExchange.Market.bybit_USDT).containsAll(List.of(
                    "orderbook.1.BTCUSDT", "orderbook.50.BTCUSDT", "orderbook.200.BTCUSDT", "orderbook.1000.BTCUSDT"))) {
                if (System.currentTimeMillis() > subscribed) fail("book topics not subscribed");
                Thread.sleep(20);
            }
            proxy.unsubscribeFromChannel(true);
            final long released = System.currentTimeMillis() + 5_000;
            // Polls until no topic starting with "orderbook." remains; a timeout lists the topics
            // still open.
            while (exchange.subscriptions(LocalExchange.Market.bybit_USDT).stream().anyMatch(t -> t.startsWith("orderbook."))) {
                if (System.currentTimeMillis() > released) fail("book topics left: " + exchange.subscriptions(LocalExchange.Market.bybit_USDT));
                Thread.sleep(20);
            }
        } finally {
            // Repeats the release so it also happens when a fail() above ended the test early.
            proxy.unsubscribeFromChannel(true);
        }
    }
}
