package org.ng.exocharts.desktop.connectors.dxfeed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;

/**
 * DxFeedProxyPair<T>
 *
 * A generic DxFeed proxy connector that subscribes a single pair on the shared exchange client.
 *
 * @param <T> The type of the exchange client, must extend ExchangeClient.
 */
public class DxFeedProxyPair<T extends ExchangeClient> extends ProxyConnector {
    private final AtomicReference<T> EXCHANGE_REF;
    private final Exchange exchange;
    private final java.util.concurrent.atomic.AtomicBoolean terminate = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * Instantiates a new DxFeedProxyPair.
     *
     * @param ticker       the ticker
     * @param exchangeRef  the atomic reference to the exchange client
     * @param exchange     the specific exchange
     */
    public DxFeedProxyPair(String ticker, AtomicReference<T> exchangeRef, Exchange exchange) {
        super(ticker);
        this.EXCHANGE_REF = exchangeRef;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {
        // terminate is never reset, so an unsubscribed pair stays unsubscribed.
        if (terminate.get()) {
            return;
        }
        // Subscribe through the shared DxFeed connector
        EXCHANGE_REF.get().subscribeGenericChannel(pair);
        EXCHANGE_REF.get().start();
        EXCHANGE_REF.get().runScheduler();
        EXCHANGE_REF.get().runScheduler();
        PairRegistry.get(exchange, pair);
        // Wait for the DxFeed connection, then for this pair's sink to become ready
        long startTime = System.currentTimeMillis();
        long readyDelay = 2000L;
        long timeout = 3000L;
        boolean connected = false;
        long connectedTime = 0;
        // Returns once the sink is ready at least 2000 ms after the connection is seen, or at 3000
        // ms regardless. Connected at 400 ms means return at 2400 ms at the earliest. Connected
        // after 1000 ms means the full timeout always elapses.
        while (System.currentTimeMillis() - startTime < timeout) {
            if (!connected) {
                // Checked only until it first reads true; a later disconnect is not noticed.
                connected = DxFeedServices.DX_STATE_CONNECTED.get();
                if (connected) {
                    connectedTime = System.currentTimeMillis();
                }
            }
            if (connected) {
                long elapsed = System.currentTimeMillis() - connectedTime;
                TradeSink sink = PairRegistry.get(exchange, pair);
                if (elapsed >= readyDelay && sink != null && sink.isReady()) {
                    return;
                }
            }
            // Polls every 50 ms; on interrupt it restores the flag and returns early.
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean isContainerOpen) {
        // Set before unsubscribing, so any later subscribeToChannel call returns without
        // subscribing again.
        terminate.set(true);
        // Only unsubscribe this pair from the shared connector
        EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
    }

    private static void mergeTrades(Exchange exchange, String pair) {
    }

}
