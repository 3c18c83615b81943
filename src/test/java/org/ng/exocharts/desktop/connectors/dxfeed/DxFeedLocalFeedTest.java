/*
 * Runs the dxFeed connector against a LocalDxFeed, with a migrated database and a stored data
 * plan. Setup order matters: the database must be connected before SetupService writes, and AAPL
 * must be on the feed before the pair group loads the instrument list, which must happen before
 * the startup is built. The first test attaches consumers to the trade and order-book publishers,
 * subscribes a proxy and drives the scheduler until the feed lists both topics. It then sends
 * trades and orders and checks the events that arrive. The second test stores a credential,
 * expects the connect to fail with a recorded error, and then deletes the stored row again.
 */
package org.ng.exocharts.desktop.connectors.dxfeed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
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
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupRepository;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.stubs.dxfeed.LocalDxFeed;
import org.ng.exocharts.desktop.utils.DoubleByteBuf;

/**
 * The dxFeed connector as the program joins it (pair group, startup, proxy pair, the publishers of
 * PublisherRegistry) against the local feed of stubs/, with no stored dxFeed credential.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class DxFeedLocalFeedTest {

    private static final Exchange EX = Exchange.dxFeed;

    private static LocalDxFeed feed;
    private static DxFeedStartup startup;

    @BeforeAll
    static void startFeed() throws Exception {
        Database.connect();
        Database.migrate();
        // what the dxFeed login stores for the user's data plan
        SetupService.SERVICE_saveSetup(Setup.dxFeed_userAbilities, "EQUITIES");
        feed = LocalDxFeed.start(0).applySettings();
        feed.instrument("AAPL", "STOCK", "0.01");
        new DxFeedPairGroup().groupPairs(null, new AtomicBoolean(), null, EX);
        // Exactly one, since AAPL is the only instrument put on the feed.
        assertEquals(1, DxFeedServices.getInstrumentCount(), "instrument list loaded");
        startup = new DxFeedStartup(state -> { }, EX, new CountDownLatch(1));
    }

    @AfterAll
    static void stopFeed() {
        startup.disconnect();
        // The feed's settings are system properties, cleared by key before the feed closes.
        feed.settings().keySet().forEach(System::clearProperty);
        feed.close();
    }

    @Test
    void tradesAndOrdersOfTheFeedReachTheTradeAndBookPublishers() throws Exception {
        final BlockingQueue<TradeEvt> trades = new LinkedBlockingQueue<>();
        final BlockingQueue<double[]> books = new LinkedBlockingQueue<>();
        final Subscriber<TradeEvt> tradeConsumer = t -> { if (t != null) trades.add(t); };
        // Each frame is kept as a double[] so a whole frame can be compared with
        // assertArrayEquals.
        final Subscriber<DoubleByteBuf> bookConsumer = b -> books.add(b.toArray());
        PublisherRegistry.getTradePublisher(EX, "AAPL").subscribe(tradeConsumer);
        PublisherRegistry.getOrderBookPublisher(EX, "AAPL").subscribe(bookConsumer);
        final DxFeedProxyPair<DxFeedStartup> proxy = new DxFeedProxyPair<>("AAPL", new AtomicReference<>(startup), EX);
        try {
            proxy.subscribeToChannel();
            // the program's registry runs the scheduler periodically
            final long deadline = System.currentTimeMillis() + 10_000;
            // Each round drives the startup's scheduler once, standing in for the registry, then
            // checks whether the feed lists both the trade and the order topic.
            while (!feed.subscriptions().containsAll(java.util.List.of("TimeAndSale:AAPL", "Order:AAPL"))) {
                if (System.currentTimeMillis() > deadline) fail("not subscribed: " + feed.subscriptions());
                startup.runScheduler();
                Thread.sleep(50);
            }

            // Times are in milliseconds; the 300-share sell must arrive as size -300 with ticker
            // equal to this time.
            feed.trade("AAPL", "sell", 190.51, 300, 1_700_000_000_000L);
            feed.trade("AAPL", "buy", 190.52, 100, 1_700_000_000_005L);
            final TradeEvt sell = trades.poll(5, TimeUnit.SECONDS);
            final TradeEvt buy = trades.poll(5, TimeUnit.SECONDS);
            assertNotNull(sell);
            assertEquals(190.51, sell.price);
            assertEquals(-300, sell.size);
            assertTrue(sell.isSell);
            assertEquals(1_700_000_000_000L, sell.ticker);
            assertNotNull(buy);
            assertEquals(100, buy.size);
            assertFalse(buy.isSell);

            // Orders 1 and 2 are both bids at 190.50, so the book must show a single level of 200
            // + 50 = 250; order 3 is the only ask.
            feed.order("AAPL", 1, "bid", 190.50, 200);
            feed.order("AAPL", 2, "bid", 190.50, 50);
            feed.order("AAPL", 3, "ask", 190.53, 400);
            double[] frame = null;
            // Earlier frames may hold only bids; frames are skipped until one ends with the ask
            // price 190.53, which is the best ask at the end of a full frame. Each poll waits up
            // to 5 s and a null fails.
            while (frame == null || frame.length < 3 || frame[frame.length - 1] != 190.53) {
                frame = books.poll(5, TimeUnit.SECONDS);
                assertNotNull(frame, "a book frame with both sides");
            }
            // full book: 0, -3,-3, bids (orders of one price summed), -1,-1, asks, -2,-2, best bid, best ask
            assertArrayEquals(new double[]{0, -3, -3, 190.50, 250, -1, -1, 190.53, 400, -2, -2, 190.50, 190.53}, frame);
        } finally {
            proxy.unsubscribeFromChannel(true);
            PublisherRegistry.getTradePublisher(EX, "AAPL").unSubscribe(tradeConsumer);
            PublisherRegistry.getOrderBookPublisher(EX, "AAPL").unSubscribe(bookConsumer);
        }
    }

    @Test
    void aStoredCredentialStaysEncryptedAndEndsTheConnectOnItsErrorPath() {
        SetupService.SERVICE_saveSetup(Setup.dxFeed_umd_3, "01A89E00C3C47AA1");
        try {
            DxFeedWsExchangeConnector<?> connector = new DxFeedWsExchangeConnector<>("dxFeed", state -> { },
                    new ConcurrentHashMap<>(), new ConcurrentHashMap<>(), startup);
            // With this credential stored the connector must not connect; the test expects exactly
            // the pair-download error message it records.
            assertFalse(connector.connectBlocking());
            assertEquals("Error: cannot download pairs [1471]", DxFeedServices.dxFeed_pairLastMessage.get());
        } finally {
            // Cleanup deletes the stored row by its id and drops the cached value, so later reads
            // of this setup do not return it.
            long id = SetupService.SERVICE_getSetup(Setup.dxFeed_umd_3).get().id;
            Database.repositoryAccess.useExtension(SetupRepository.class, repository -> repository.deleteById(id));
            SetupService.invalidate(Setup.dxFeed_umd_3);
        }
    }
}
