/*
 * Connects one Binance USA trading pair through the shared exchange client. subscribeToChannel
 * subscribes and starts the client, runs its scheduler, then calls mergeTrades directly, with no
 * PairRegistry registration or activation. mergeTrades always asks the REST API for aggregate
 * trades from the last 12 seconds and passes them to the pair's TradeSink, with sells as negative
 * sizes. getDepthSnapshot fetches a 1000-level order book off the calling thread, and
 * unsubscribeFromChannel sets the terminate flag that subscribe checks.
 */
package org.ng.exocharts.desktop.connectors.binance_usa;

import io.contek.invoker.binancespot.api.rest.market.GetAggTrades;
import io.contek.invoker.binancespot.api.rest.market.GetDepth;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public class BinanceUSAProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * Read through get() at each use, so whatever client the reference holds at that moment is
     * used.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    private final Exchange exchange;

    public BinanceUSAProxyPair(String market, AtomicReference<T> exchangeRef, final Exchange exchange) {
        super(market);
        this.EXCHANGE_REF = exchangeRef;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {

        // make sure Pair is not terminated or that Exchange is not stopped
        if (!BinanceUSAStartup.isStopped()) {
            // A terminated pair returns before any client call or backfill.
            if (terminate.get()) {
                return;
            } else {
                EXCHANGE_REF.get().subscribeGenericChannel(pair);
                EXCHANGE_REF.get().start();
            }
        }

        // When the startup reports stopped, subscription and start are skipped, but this step and
        // the backfill below still run.
        EXCHANGE_REF.get().runScheduler();

        PairRegistry.sinkFor(exchange, pair);

        EXCHANGE_REF.get().runScheduler();

        // Backfill runs synchronously on the subscribing thread, so subscribeToChannel waits for
        // the REST call.
        mergeTrades(exchange, pair);
    }


    private static void mergeTrades(final Exchange exchange, final String pair) {
        // Sampled once before the request. The trades are dropped if the startup is inactive at
        // this point.
        final boolean active = BinanceUSAStartup.isActive();
        final GetAggTrades.Response aggTrades;
        try {
            // Start time is now minus 12,000 ms, so only aggregate trades from the last 12 seconds
            // are requested.
            aggTrades = BinanceUSAPairConnector.marketRestApi
                    .getAggTrades()
                    .setSymbol(pair)
                    .setStartTime(System.currentTimeMillis() - 12_000)
                    .submit();
        } catch (Exception e) {
            AppLogger2.AppLogger2.warn("mergeTrades " + pair + " failed: " + e.getMessage());
            return;
        }

        // May be null, in which case the converted list is discarded.
        final TradeSink instance = PairRegistry.sinkFor(exchange, pair);

        final ArrayList<TradeEvt> tradeEvtList;
        // The list is created only when active with a non-empty response; every other case returns
        // early.
        if (active) {
            if (aggTrades.size() > 0) {
                tradeEvtList = new ArrayList<>();
            } else {
                return;
            }
        } else {
            return;
        }

        aggTrades.forEach(trade -> {

            TradeEvt aggEvt = new TradeEvt();
            aggEvt.price = trade.p;
            // Checked again for each trade, so trades reached after the startup turns inactive are
            // dropped.
            final boolean stillActive = BinanceUSAStartup.isActive();
            aggEvt.size = trade.q;
            aggEvt.ticker = trade.T;
            aggEvt.isRekt = false;

            if (stillActive) {
                // m means the buyer was the maker, i.e. a sell-side aggressor; a q of 2 becomes
                // -2.
                if (trade.m) {
                    aggEvt.size *= -1;
                    aggEvt.isSell = true;
                }
                tradeEvtList.add(aggEvt);

            }
        });

        if (instance != null) {
            instance.addTrades(tradeEvtList);
        }

    }

    public static void getDepthSnapshot(final String pair, final Function<GetDepth.Response, Boolean> snapshotConsumer) {
        // Returns at once; the consumer is never called on failure, and its Boolean result is
        // ignored.
        AppLogger2.executor.execute(() -> {
            GetDepth.Response depth;
            try {
                depth = BinanceUSAPairConnector.marketRestApi.getDepth()
                        .setSymbol(pair)
                        .setLimit(1000)
                        .submit();
            } catch (Exception e) {
                AppLogger2.AppLogger2.warn("getDepthSnapshot " + pair + " failed: " + e.getMessage());
                return;
            }
            snapshotConsumer.apply(depth);
        });
    }

    @Override
    public void unsubscribeFromChannel(boolean removeSymbol) {
        // Flag is set before the unsubscribe call; removeSymbol is not used.
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
    }


}
