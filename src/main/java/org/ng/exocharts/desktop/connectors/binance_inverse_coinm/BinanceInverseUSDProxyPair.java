/*
 * Connects one coin-margined pair by subscribing it on a shared exchange client. It then registers
 * a trade-merge callback with PairRegistry and activates the pair. Static helpers fetch recent
 * aggregated trades, open interest and depth snapshots over the REST API, and the open-interest
 * and depth requests run on AppLogger2.executor. The terminate flag, once set by
 * unsubscribeFromChannel, makes any later subscribeToChannel return before touching the client.
 */
package org.ng.exocharts.desktop.connectors.binance_inverse_coinm;

import io.contek.invoker.binanceinverse.api.rest.market.GetAggTrades;
import io.contek.invoker.binanceinverse.api.rest.market.GetDepth;
import io.contek.invoker.binanceinverse.api.rest.market.GetOpenInterest;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public class BinanceInverseUSDProxyPair <T extends ExchangeClient> extends ProxyConnector {
    /**
     * Read with get() on each use, so calls go to whichever client the caller's reference holds at
     * that moment.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    private final Exchange exchange;

    public BinanceInverseUSDProxyPair(String pair, AtomicReference<T> exchange, Exchange exType) {
        super(pair);
        this.EXCHANGE_REF = exchange;
        this.exchange = exType;
    }

    @Override
    public void subscribeToChannel() {
        // Once terminate is set, the method returns here, so nothing is started, registered or
        // activated.
        if (!terminate.get()) EXCHANGE_REF.get().subscribeGenericChannel(pair); else return;
        EXCHANGE_REF.get().start();
        EXCHANGE_REF.get().runScheduler();
        PairRegistry.getTradeSink( exchange, pair);
        EXCHANGE_REF.get().runScheduler();
        // The lambda captures exchange and pair, and PairRegistry decides when to invoke it.
        PairRegistry.register( exchange, pair, () -> mergeTrades( exchange, pair));
        PairRegistry.activate(exchange, pair);
    }

    // Pushes the aggregated trades of the last 20 seconds to the pair's trade sink
    private static void mergeTrades( Exchange exchange, String pair) {
        // When settings are enabled and this exchange has a tail, trades come from TradeStore and
        // no REST call is made.
        if (ExchangeSettings.enabled && ExchangeSettings.hasTail( exchange)) {
            TradeStore.loadTrades( exchange, pair);
            return;
        }
        GetAggTrades.Response response;
        try {
            // The start time is 20000 ms before now: at a clock of 1,000,000 ms it asks for trades
            // from 980,000 ms on.
            response = BinanceInverseUSDPairConnector.marketRestApi.getAggTrades()
                    .setSymbol(pair).setStartTime( System.currentTimeMillis() - 20000).submit();
        } catch (Exception e) {
            AppLogger2.log.warn("mergeTrades " + pair + " failed: " + e.getMessage());
            return;
        }

        TradeSink listSink = PairRegistry.getTradeSink(exchange, pair);
        // An empty response sends nothing to the sink.
        if (response.size() <= 0) return;
        ArrayList<TradeEvt> batch = new ArrayList<>();

        response.forEach( ev -> {
            TradeEvt obj = new TradeEvt();
            obj.price = ev.p;
            obj.size = ev.q;
            obj.ticker = ev.T;
            obj.isRekt = false;
            // A true m flag means the buyer was the maker, so the trade is a sell: a quantity of 5
            // becomes a size of -5 with isSell set.
            if (ev.m) {
                obj.size = obj.size * -1;
                obj.isSell = true;
            }
            batch.add(obj);

        } );
        // Without a registered sink the built batch is dropped.
        if (listSink == null) return;
        listSink.addTrades( batch);
    }
    /**
     * Sends one open-interest request per pair, each as its own executor task, and all tasks reuse
     * the same request object.
     */
    public static void scheduleCollectOI (ConcurrentHashMap.KeySetView<String, OFAConnector> pairs) {
        GetOpenInterest oiLimiter = BinanceInverseUSDPairConnector.marketRestApi.getOpenInterest();
        for (String pair : pairs ) {
            AppLogger2.executor.execute( () -> {
                try {
                    GetOpenInterest.Response response = oiLimiter.setSymbol( pair).submit();
                    // A response for some other symbol is discarded, and any exception in the task
                    // is swallowed.
                    if ( !pair.equals( response.symbol)) return;
                    BinanceInverseUSDPairConnector.setOI( pair, response.openInterest);
                } catch (Exception ignored) {}
            });
        }

    }
    /**
     * Requests up to 1000 depth levels off the caller's thread.
     */
    public static void getDepthSnapshot(String pair, Function<GetDepth.Response, Boolean> consumer) {
        AppLogger2.executor.execute(() -> {
            GetDepth.Response response;
            try {
                response = BinanceInverseUSDPairConnector.marketRestApi.getDepth()
                        .setSymbol( pair).setLimit( 1000).submit();
            } catch (Exception e) {
                AppLogger2.log.warn("getDepthSnapshot " + pair + " failed: " + e.getMessage());
                return;
            }
            // The consumer runs on the executor thread, and only when the request succeeded.
            consumer.apply( response);
        });

    }


    @Override
    public void unsubscribeFromChannel(boolean logout) {
        // The flag is set before unsubscribing so that a later subscribeToChannel call stops at
        // its first check.
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel( pair);

    }
}
