/*
 * Each test drives ConnectionRegistry.subscribe and unsubscribe and then watches two things: the
 * pair's trade and book publishers from PublisherRegistry, and the topic list that LocalExchange
 * reports for the market. One LocalExchange is shared by all tests. It is started once, with every
 * symbol given a bid at 100 and an ask at 101. Consumers are attached before the subscription, and
 * every wait polls against a deadline so that a lost message fails the test instead of hanging. A
 * zero-size order and a second release in each finally step put the shared book and registry back
 * for the next case.
 */
package org.ng.exocharts.desktop.cache2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * The OKX, Bitget, BitMEX, Coinbase, WOO X, Hyperliquid and Bybit spot streams as the program joins them
 * (ConnectionRegistry: pair group, startup, proxy pair, pair connector, socket) against the local
 * replacement exchange of stubs/: the book, a trade each way and a book change reach the publishers
 * and the release unsubscribes the pair's streams;
 * where the exchange's REST gives the recent trades, they fill the pair's sink.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class ExchangeStreamsLocalExchangeTest {

    /**
     * Shared by every test. Tests use different pairs, or undo their book changes, so their runs
     * don't disturb each other.
     */
    private static LocalExchange exchange;

    @BeforeAll
    static void startExchange() throws Exception {
        // The settings applied here are cleared as system properties in stopExchange, so they
        // don't reach later test classes.
        exchange = LocalExchange.start(0).applySettings();
        for (String symbol : new String[]{"BTC-USDT-SWAP", "BTCUSDT", "ETHUSDT", "XBTUSD", "BTC-USD", "PERP_BTC_USDT", "BTC",
                "ETH-USDT", "ETHUSD", "ETH-USD", "SOLUSDT", "LTCUSD"}) {
            exchange.pair(symbol, "0.25");
            // The bid and ask go in one batch, so each pair starts with best bid 100 and best ask
            // 101, which awaitBest then expects.
            exchange.batch(() -> {
                exchange.order(symbol, "bid", 100, 1);
                exchange.order(symbol, "ask", 101, 1);
            });
        }
    }

    @AfterAll
    static void stopExchange() {
        // Each settings key is removed from the system properties before the exchange closes.
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @ParameterizedTest
    @CsvSource({"okx, BTC-USDT-SWAP", "bitget_futs, BTCUSDT", "bitget_spot, ETHUSDT", "bitmex, XBTUSD", "coinbase, BTC-USD",
            "woox, PERP_BTC_USDT", "hyperliquid, BTC", "bybitspot, SOLUSDT"})
    void aTradeAndABookChangeReachThePublishers(Exchange ex, String pair) throws Exception {
        // Unbounded queues filled by the publishers' threads and drained by the test with a
        // timeout.
        final BlockingQueue<TradeEvt> trades = new LinkedBlockingQueue<>();
        final BlockingQueue<double[]> frames = new LinkedBlockingQueue<>();
        // Null trades are dropped, so a poll only returns real trades.
        final Subscriber<TradeEvt> tradeConsumer = trade -> { if (trade != null) trades.add(trade); };
        // The frame is copied to an array straight away, so the test can read it after the
        // publisher has moved on.
        final Subscriber<DoubleByteBuf> bookConsumer = frame -> frames.add(frame.toArray());
        final ParallelPublisher<TradeEvt> tradePublisher = PublisherRegistry.getTradePublisher(ex, pair);
        final ParallelPublisher<DoubleByteBuf> bookPublisher = PublisherRegistry.getOrderBookPublisher(ex, pair);
        tradePublisher.subscribe(tradeConsumer);
        bookPublisher.subscribe(bookConsumer);
        // This needs a LocalExchange.Market constant named exactly as the Exchange constant.
        final LocalExchange.Market market = LocalExchange.Market.valueOf(ex.name());
        try {
            assertTrue(ConnectionRegistry.subscribe(ex, pair));
            // the book as it is; the trades were subscribed before it
            awaitBest(frames, 100, 101);
            // WOO X answers the book's request before it takes the (rate-limited) subscription of
            // the changes, which start from the book as it is then
            if (ex == Exchange.woox) awaitTopics(market, true, pair + "@orderbookupdate");

            // The sell of 0.25 is expected back as size -0.25 with isSell set: the side travels in
            // the sign as well as the flag. The poll order assumes the two trades arrive in the
            // order they were made.
            exchange.trade(pair, "sell", 100.5, 0.25);
            exchange.trade(pair, "buy", 100.75, 2);
            final TradeEvt sell = trades.poll(5, TimeUnit.SECONDS);
            final TradeEvt buy = trades.poll(5, TimeUnit.SECONDS);
            assertNotNull(sell, "the sell reached the trade publisher");
            assertEquals(100.5, sell.price);
            assertEquals(-0.25, sell.size);
            assertTrue(sell.isSell);
            assertNotNull(buy, "the buy reached the trade publisher");
            assertEquals(100.75, buy.price);
            assertEquals(2, buy.size);
            assertFalse(buy.isSell);

            // A new bid of 3 at 100.25 sits above the 100 bid, so the next frame should end with
            // best bid 100.25 and ask 101.
            exchange.order(pair, "bid", 100.25, 3);
            awaitBest(frames, 100.25, 101);

            // the last consumer's release unsubscribes every stream of the pair
            ConnectionRegistry.unsubscribe(ex, pair);
            // Waits up to 5 s for no topic of the market to contain the pair, checking every 20
            // ms.
            final long deadline = System.currentTimeMillis() + 5_000;
            while (exchange.subscriptions(market).stream().anyMatch(topic -> topic.contains(pair))) {
                if (System.currentTimeMillis() > deadline) fail("streams left: " + exchange.subscriptions(market));
                Thread.sleep(20);
            }
        } finally {
            // A zero size removes the 100.25 level again. The second unsubscribe covers a failure
            // before the release above.
            exchange.order(pair, "bid", 100.25, 0);
            ConnectionRegistry.unsubscribe(ex, pair);
            tradePublisher.unSubscribe(tradeConsumer);
            bookPublisher.unSubscribe(bookConsumer);
        }
    }

    @ParameterizedTest
    @CsvSource({"okx, btc-usd, :BTC-USD", "binance_usa, ltcusd, ltcusd@aggTrade"})
    void aPairAskedInAnotherCaseThanTheListsIsReleased(Exchange ex, String pair, String topic) throws Exception {
        // The pair is given in lower case, while the exchange's list holds it in upper case. The
        // expected topic suffix is the list's form (":BTC-USD" for okx, "ltcusd@aggTrade" for
        // binance_usa).
        assertTrue(ConnectionRegistry.subscribe(ex, pair));
        final LocalExchange.Market market = LocalExchange.Market.valueOf(ex.name());
        try {
            // streamed under the list's symbol
            awaitTopics(market, true, topic);
        } finally {
            ConnectionRegistry.unsubscribe(ex, pair);
        }
        // After the release the suffix must disappear, which shows that the differently cased name
        // released the same subscription.
        awaitTopics(market, false, topic);
    }

    @Test
    void twoTabsOnOnePairInOtherCasesAreOneSubscription() throws Exception {
        // Two subscriptions whose names differ only in case must map to one stream at the
        // exchange.
        assertTrue(ConnectionRegistry.subscribe(Exchange.coinbase, "btc-usd"));
        assertTrue(ConnectionRegistry.subscribe(Exchange.coinbase, "BTC-USD"));
        try {
            awaitTopics(LocalExchange.Market.coinbase, true, "BTC-USD");
            // one tab's release leaves the other's stream
            ConnectionRegistry.unsubscribe(Exchange.coinbase, "btc-usd");
            // Gives a wrong unsubscribe time to reach the exchange before the check that BTC-USD
            // is still streamed.
            Thread.sleep(300);
            awaitTopics(LocalExchange.Market.coinbase, true, "BTC-USD");
        } finally {
            ConnectionRegistry.unsubscribe(Exchange.coinbase, "BTC-USD");
        }
        awaitTopics(LocalExchange.Market.coinbase, false, "BTC-USD");
    }

    @ParameterizedTest
    @CsvSource({"okx, ETH-USDT", "bitmex, ETHUSD", "coinbase, ETH-USD"})
    void theRecentTradesFillTheSinkWithTheirSigns(Exchange ex, String pair) throws Exception {
        // Both trades are dated 5 s and 4 s back and made before the subscription, so they can
        // only reach the sink through the REST backfill, not the stream.
        final long now = System.currentTimeMillis();
        final LocalExchange.Trade sell = exchange.trade(pair, "sell", 200.5, 0.5, now - 5_000);
        final LocalExchange.Trade buy = exchange.trade(pair, "buy", 200.75, 1.5, now - 4_000);
        // the backfill asks the exchange's REST, not the data server's trade store
        final boolean storeWas = ExchangeSettings.enabled;
        // Restored in the finally block, before the release, so later tests see the flag as it
        // was.
        ExchangeSettings.enabled = false;
        try {
            assertTrue(ConnectionRegistry.subscribe(ex, pair));
            final TradeSink sink = PairRegistry.getTradeSink(ex, pair);
            final long deadline = System.currentTimeMillis() + 5_000;
            while (!sink.isReady() && System.currentTimeMillis() < deadline) Thread.sleep(20);
            assertTrue(sink.isReady() && !sink.isFailed(), "the backfill merged");
            // The sink holds the trades oldest first, with the trade time in ticker and the size
            // signed: the 0.5 sell reads -0.5 and the 1.5 buy reads 1.5.
            assertEquals(List.of(sell.time() + " 200.5 -0.5", buy.time() + " 200.75 1.5"),
                    sink.snapshot().stream().map(t -> t.ticker + " " + t.price + " " + t.size).toList());
        } finally {
            ExchangeSettings.enabled = storeWas;
            ConnectionRegistry.unsubscribe(ex, pair);
        }
    }

    /**
     * Waits until some topic of the market ends with the suffix (or, with present false, none does).
     */
    private static void awaitTopics(LocalExchange.Market market, boolean present, String suffix) throws InterruptedException {
        // Checks every 20 ms for up to 5 s. The failure message lists the market's current topics.
        final long deadline = System.currentTimeMillis() + 5_000;
        while (exchange.subscriptions(market).stream().anyMatch(topic -> topic.endsWith(suffix)) != present) {
            if (System.currentTimeMillis() > deadline) fail("topics: " + exchange.subscriptions(market));
            Thread.sleep(20);
        }
    }

    /**
     * Waits for a book frame ending with these best bid and ask.
     */
    private static void awaitBest(BlockingQueue<double[]> frames, double bid, double ask) throws InterruptedException {
        // Waits longer than the other helpers (10 s), because the first book frame can follow the
        // connection and the snapshot.
        final long deadline = System.currentTimeMillis() + 10_000;
        double[] last = null;
        while (System.currentTimeMillis() < deadline) {
            final double[] frame = frames.poll(100, TimeUnit.MILLISECONDS);
            // The latest frame is kept so that a failure shows what the book last looked like.
            if (frame != null) last = frame;
            // Frames are compared by their last two values as best bid and ask. The doubles are
            // compared with ==, which holds for the binary-exact prices used here, such as 100.25.
            if (frame != null && frame.length > 2 && frame[frame.length - 2] == bid && frame[frame.length - 1] == ask) return;
        }
        fail("no book frame with best bid " + bid + " and ask " + ask + "; last " + java.util.Arrays.toString(last));
    }
}
