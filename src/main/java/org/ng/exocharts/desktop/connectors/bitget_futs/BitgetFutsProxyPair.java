/*
 * Bridges one trading pair to a shared exchange client held in an AtomicReference. Subscribing
 * asks that client for the pair's channel, starts it and runs its scheduler, then marks the pair
 * active in PairRegistry. Incoming trade batches reach the pair's TradeSink through the static
 * mergeTrades. Unsubscribing sets a terminate flag and drops the channel. The flag is never
 * cleared, so a later subscribe call skips the channel step.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public final class BitgetFutsProxyPair<T extends ExchangeClient> extends ProxyConnector {

    private final AtomicReference<T> EXCHANGE_REF;
    private final Exchange exchange;

    /**
     * Once true, it stops subscribeToChannel from subscribing and starting the client again; only
     * unsubscribeFromChannel sets it.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);

    public BitgetFutsProxyPair(String pair, AtomicReference<T> exchangeClient, Exchange exchange) {
        super(pair);
        this.EXCHANGE_REF = exchangeClient;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {
        final AnyWebSocketMessage[] anyWebSocketMessages = BitgetFutsStartup.getMessages();

        if (anyWebSocketMessages != null) {
            if (terminate.get()) {
                return;
            }
            EXCHANGE_REF.get().subscribeGenericChannel(pair);
            EXCHANGE_REF.get().start();
        }
        // This runs whether or not startup messages exist, so the scheduler still runs when the
        // channel step is skipped.
        EXCHANGE_REF.get().runScheduler();

        PairRegistry.getTradeSink(exchange, this.pair);

        EXCHANGE_REF.get().runScheduler();

        PairRegistry.activate(exchange, this.pair);

    }


    public static void mergeTrades(final Exchange exchange, final String pair, final ArrayList<TradeEvt> tradesArray) {
        final AnyWebSocketMessage[] anyWebSocketMessages = BitgetFutsStartup.getMessages();
        TradeSink tSink = PairRegistry.getTradeSink(exchange, pair);
        // Empty batches are dropped before the sink is touched.
        if (tradesArray.size() > 0) {
            if (anyWebSocketMessages != null) {
                // When startup messages are loaded and no sink exists for the pair, the batch is
                // silently dropped.
                if (tSink == null) {
                    return;
                }
                tSink.addTrades(tradesArray);
            } else {
                tSink.addTrades(tradesArray);
            }
        }
    }



    @Override
    public void unsubscribeFromChannel(final boolean isHidden) {
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
    }

}
