/*
 * Connects one Binance spot trading pair through the shared exchange client. subscribeToChannel
 * subscribes and starts the client, runs its scheduler, then registers mergeTrades with
 * PairRegistry as the pair's backfill and activates the pair. mergeTrades fills in recent trades,
 * either from TradeStore or from a REST aggregate-trades call over the last 20 seconds, and hands
 * them to the pair's TradeSink with sells as negative sizes. getDepthSnapshot fetches a 1000-level
 * order book off the calling thread. unsubscribeFromChannel sets the terminate flag, which later
 * subscribe calls check.
 */
package org.ng.exocharts.desktop.connectors.binance_spot;

import io.contek.invoker.binancespot.api.rest.market.GetAggTrades;
import io.contek.invoker.binancespot.api.rest.market.GetDepth;

import java.util.ArrayList;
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
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public class BinanceSpotProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * Read through get() at each use, so whatever client the reference holds at that moment is
     * used.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    /**
     * Set only by unsubscribeFromChannel and never cleared here.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    private final Exchange exchange;

    public BinanceSpotProxyPair(String market, AtomicReference<T> exchangeRef, final Exchange exchange) {
        super(market);
        this.EXCHANGE_REF = exchangeRef;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {

        // make sure Pair is not terminated or that Exchange is not stopped
        if (!BinanceSpotStartup.isStopped()) {
            // A terminated pair returns before any client call, registration or activation.
            if (terminate.get()) {
                return;
            } else {
                EXCHANGE_REF.get().subscribeGenericChannel(pair);
                EXCHANGE_REF.get().start();
            }
        }


        // When the startup reports stopped, subscription and start are skipped, but this step and
        // the registration below still run.
        EXCHANGE_REF.get().runScheduler();

        PairRegistry.sinkFor(exchange, pair);

        EXCHANGE_REF.get().runScheduler();

        // Registers the backfill as a callback that captures exchange and pair, rather than
        // running it here.
        PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));
        PairRegistry.activate(exchange, pair);
    }

    /**
     * Loads from TradeStore or from REST. A REST batch is delivered only when the startup is
     * active and the response holds at least one trade.
     */
    private static void mergeTrades(final Exchange exchange, final String pair) {
        final boolean active = BinanceSpotStartup.isActive();

        // The store is used when it is enabled. If the startup is active, hasTail must also hold
        // for this exchange.
        boolean fromStore = ExchangeSettings.enabled;
        // Example: enabled true and inactive means the store is used with no hasTail check;
        // enabled true, active and hasTail false falls through to REST.
        if (active && fromStore) {
            fromStore = ExchangeSettings.hasTail(exchange);
        }
        if (fromStore) {
            TradeStore.loadTrades(exchange, pair);
            return;
        }

        final GetAggTrades.Response aggTrades;
        try {
            // Start time is now minus 20,000 ms, so only aggregate trades from the last 20 seconds
            // are requested.
            aggTrades = BinanceSpotPairConnector.marketRestApi
                    .getAggTrades()
                    .setSymbol(pair)
                    .setStartTime(System.currentTimeMillis() - 20_000)
                    .submit();
        } catch (Exception e) {
            // On failure nothing is merged; the error is only logged.
            AppLogger2.AppLogger2.warn("mergeTrades " + pair + " failed: " + e.getMessage());
            return;
        }

        // May be null, in which case the converted list is discarded at the end.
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
            // Checked again for each trade, so trades reached after the startup turns inactive are
            // dropped.
            final boolean stillActive = BinanceSpotStartup.isActive();
            aggEvt.price = trade.p;
            aggEvt.size = trade.q;
            aggEvt.ticker = trade.T;
            aggEvt.isRekt = false;

            if (stillActive) {
                // In Binance aggregate trades, m means the buyer was the maker, i.e. a sell-side
                // aggressor; a q of 0.5 becomes -0.5.
                if (trade.m) {
                    aggEvt.size *= -1;
                    aggEvt.isSell = true;
                }

                tradeEvtList.add(aggEvt);
            }

        }); // end forEach()

        if (instance != null) {
            instance.addTrades(tradeEvtList);
        }

    }

    /**
     * Returns at once; the REST call runs on AppLogger2.executor. The consumer is never called on
     * failure, and its Boolean result is ignored.
     */
    public static void getDepthSnapshot(final String pair, final Function<GetDepth.Response, Boolean> snapshotConsumer) {
        AppLogger2.executor.execute(() -> {
            GetDepth.Response depth;
            try {
                depth = BinanceSpotPairConnector.marketRestApi.getDepth()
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
