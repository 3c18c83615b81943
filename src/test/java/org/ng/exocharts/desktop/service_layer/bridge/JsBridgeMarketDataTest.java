/*
 * Checks that a chart bridge for a pair subscribes the exchange's aggregate trade stream for it,
 * that trades reach the pair's trade publisher with a sell's size negative, and that the stream
 * stays while any bridge of the pair lives and goes once the last ends. Two bridges share one
 * node, and ending the first twice must not drop the subscription the second still holds. The
 * exchange's system properties and ExchangeSettings.enabled are restored in finally.
 */
package org.ng.exocharts.desktop.service_layer.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PublisherRegistry;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;

class JsBridgeMarketDataTest {

    /**
     * Polls every 50 ms with no limit; the test's 40 second timeout ends a wait that never passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        while (!condition.getAsBoolean()) Thread.sleep(50);
    }

    @Test
    @Timeout(value = 40, unit = TimeUnit.SECONDS)
    void aChartBridgeSubscribesItsPairUntilTheLastBridgeOfThePairEnds() throws Exception {
        Exchange ex = Exchange.binance_linear_usdtm;
        LocalExchange.Market market = LocalExchange.Market.binance_linear_usdtm;
        LocalExchange exchange = LocalExchange.start(0).applySettings();
        boolean storeWas = ExchangeSettings.enabled;
        // The old value is kept so finally can put it back even when the test fails.
        ExchangeSettings.enabled = false;
        try {
            exchange.pair("BTCUSDT", "0.1");
            BlockingQueue<TradeEvt> trades = new LinkedBlockingQueue<>();
            // Null events are skipped so poll below only ever returns a real trade.
            PublisherRegistry.getTradePublisher(ex, "BTCUSDT").subscribe(trade -> { if (trade != null) trades.add(trade); });
            BrowserNodeEntity node = new BrowserNodeEntity();
            node.exchange = ex;
            node.pair = "BTCUSDT";

            // Both bridges take the same node and so the same exchange and pair.
            JsBridge first = new JsBridge(node, null, null, null, null, null, -1, 0);
            JsBridge second = new JsBridge(node, null, null, null, null, null, -1, 1);
            waitFor(() -> exchange.subscriptions(market).contains("btcusdt@aggTrade"));
            // A sell of 0.01 must arrive with size -0.01, as asserted below.
            exchange.trade("BTCUSDT", "sell", 65000.5, 0.01);

            TradeEvt trade = trades.poll(10, TimeUnit.SECONDS);
            assertNotNull(trade);
            assertEquals(65000.5, trade.price);
            assertEquals(-0.01, trade.size);

            first.terminate();
            // A second terminate of the same bridge must not count as the other bridge ending.
            first.terminate();
            assertTrue(exchange.subscriptions(market).contains("btcusdt@aggTrade"));
            second.terminate();
            // Once the last bridge ends, no btcusdt stream of any kind may remain.
            waitFor(() -> exchange.subscriptions(market).stream().noneMatch(s -> s.startsWith("btcusdt@")));
        } finally {
            ExchangeSettings.enabled = storeWas;
            exchange.settings().keySet().forEach(System::clearProperty);
            exchange.close();
        }
    }
}
