/*
 * Ties one pair to the shared exchange client held in EXCHANGE_REF. subscribeToChannel queues the
 * pair with the client, starts it and runs its scheduler, then registers mergeTrades as the pair's
 * backfill and activates the pair in PairRegistry. unsubscribeFromChannel sets terminate, so any
 * later subscribeToChannel on this instance returns at once, and takes the pair off the client.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;

/**
 * Connects one Hyperliquid coin to the shared client and registers the backfill of its trades:
 * the tail store where the exchange has one, else an empty batch (Hyperliquid is not asked).
 */
public final class HyperliquidProxyPair<T extends ExchangeClient> extends ProxyConnector {
    /**
     * Set once by unsubscribeFromChannel and never cleared, so this instance cannot subscribe
     * again.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    private final AtomicReference<T> EXCHANGE_REF;
    private final Exchange exchange;
    public HyperliquidProxyPair(final String pair, final AtomicReference<T> EXCHANGE_REF, final Exchange exchange) {
        super(pair);
        this.EXCHANGE_REF = EXCHANGE_REF;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {
        if (terminate.get()) return;
        // The client is read from the shared reference on each call rather than kept in a field.
        EXCHANGE_REF.get().subscribeGenericChannel(this.pair);
        EXCHANGE_REF.get().start();
        EXCHANGE_REF.get().runScheduler();
        PairRegistry.tradeSink(this.exchange, this.pair);
        EXCHANGE_REF.get().runScheduler();
        // Registered before activate, so the pair has its backfill by the time it is activated.
        PairRegistry.register(this.exchange,this.pair, () -> mergeTrades(this.exchange, this.pair));
        PairRegistry.activate(this.exchange, this.pair);
    }

    private static void mergeTrades(final Exchange exchange, final String pair) {
        // A tail store is used only when ExchangeSettings.enabled is on and the exchange has one.
        final boolean hasTail = ExchangeSettings.enabled && ExchangeSettings.hasTail(exchange);
        if (hasTail) {
            TradeStore.loadTrades(exchange, pair);
        } else {
            final TradeSink tradeSink = PairRegistry.tradeSink(exchange, pair);
            // With no sink registered for the pair, nothing is sent.
            if (tradeSink == null) return;
            tradeSink.addTrades(new ArrayList<>());
        }
    }

    @Override
    public void unsubscribeFromChannel(final boolean clearQueue) {
        // Set first, so a subscribeToChannel call after this returns at once.
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(this.pair);
    }
}
