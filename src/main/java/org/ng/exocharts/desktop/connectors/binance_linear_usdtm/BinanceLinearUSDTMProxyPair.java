/*
 * Connects one Binance linear pair through a shared exchange client and backfills its trades.
 * subscribeToChannel subscribes the pair on the client in EXCHANGE_REF, starts the client and runs
 * its scheduler. It then registers mergeTrades with PairRegistry as the pair's merge task and
 * activates the pair. mergeTrades loads stored trades when a tail exists for the exchange;
 * otherwise it fetches recent aggregated trades over REST and adds them to the pair's trade sink.
 * Static helpers fetch open interest and depth snapshots on the shared executor.
 * unsubscribeFromChannel sets a flag that stops any later subscribe.
 */
package org.ng.exocharts.desktop.connectors.binance_linear_usdtm;

import io.contek.invoker.binancelinear.api.rest.market.GetAggTrades;
import io.contek.invoker.binancelinear.api.rest.market.GetDepth;

import java.util.ArrayList;
import java.util.Iterator;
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
import org.ng.exocharts.desktop.connectors.common.OFAConnector;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public final class BinanceLinearUSDTMProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * Set only by unsubscribeFromChannel and never cleared, so an unsubscribed instance cannot
     * subscribe again.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    /**
     * The client is read from the reference at each call, so every step uses whatever client the
     * reference holds at that moment.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    private final Exchange exchange;

    public BinanceLinearUSDTMProxyPair(String pair, AtomicReference<T> exchange, Exchange exchangeName) {
        super(pair);
        EXCHANGE_REF = exchange;
        this.exchange = exchangeName;
    }

    @Override
    public void subscribeToChannel()
    {
        if (this.terminate.get()) return;
        long start = System.currentTimeMillis();

        EXCHANGE_REF.get().subscribeGenericChannel(this.pair);
        EXCHANGE_REF.get().start();
        EXCHANGE_REF.get().runScheduler();
        PairRegistry.obtainTradeSink(exchange, pair);

        EXCHANGE_REF.get().runScheduler();
        // The lambda captures only exchange and pair, so PairRegistry can run the merge without
        // holding this instance.
        PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));
        PairRegistry.activate(exchange, pair);
    }

    private static void mergeTrades(Exchange exchange, String pair) {
        // When stored trades are enabled and this exchange has a tail, they replace the REST fetch
        // entirely.
        if (ExchangeSettings.enabled && ExchangeSettings.hasTail(exchange)) {
            TradeStore.loadTrades(exchange, pair);
            return;
        }
        GetAggTrades.Response _data;
        try
        {
            // Start time is 20 000 ms before now (10_000 * 2); a failed request is logged and the
            // merge is skipped.
            _data = BinanceLinearUSDTMPairConnector.marketRestApi.getAggTrades().setSymbol(pair).setStartTime(System.currentTimeMillis() - (10_000 * 2)).submit();
        } catch (Exception e) {
            AppLogger2.log.warn("mergeTrades " + pair + " failed: " + e.getMessage());
            return;
        }
        var tradesBuffer = PairRegistry.obtainTradeSink(exchange, pair);
        if (_data.size() <= 0) return;

        ArrayList<TradeEvt> trades = new ArrayList<>();
        _data.forEach(data -> {
            var trade = new TradeEvt();
            trade.price = data.p;
            trade.size = data.q;
            trade.ticker = data.T;
            trade.isRekt = false;

            // m is true when the buyer was the maker, which makes the trade a sell; its size is
            // negated, so q 0.5 becomes -0.5.
            if (data.m) {
                trade.size = (trade.size * -1);
                trade.isSell = true;
            }
            trades.add(trade);
        });
        // The sink is fetched before conversion but checked only here, so a null sink discards the
        // converted trades.
        if (tradesBuffer == null) return;
        tradesBuffer.addTrades(trades);
    }

    /**
     * Queues one executor task per symbol in the set. A task that throws is silently dropped and
     * leaves that symbol's open interest unchanged.
     */
    public static void scheduleCollectOI(ConcurrentHashMap.KeySetView<String, OFAConnector> symbolSet) {
        Iterator iterator = symbolSet.iterator();
        var rest = BinanceLinearUSDTMPairConnector.marketRestApi.getOpenInterest();
        while (iterator.hasNext()) {
            String symbol = (String) iterator.next();
            AppLogger2.executor.execute(() -> {
                try {
                    var response = rest.setSymbol(symbol).submit();

                    // only accept answers for this symbol that are not older than 500 seconds
                    if (symbol.equals(response.symbol) && response.time + 500000L > System.currentTimeMillis()) {
                        // With a response time of 1 000 000 ms, the value is stored only while the
                        // clock is below 1 500 000 ms.
                        BinanceLinearUSDTMPairConnector.setOI(symbol, response.openInterest);
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Returns at once; the callback runs later on an executor thread with up to 1000 levels, and
     * its Boolean result is discarded.
     */
    public static void getDepthSnapshot(String symbol, Function<GetDepth.Response, Boolean> callback) {

        AppLogger2.executor.execute(() -> {
            var response = BinanceLinearUSDTMPairConnector.marketRestApi.getDepth().setSymbol(symbol).setLimit(1000).submit();
            callback.apply(response);
        });
    }


    @Override
    public void unsubscribeFromChannel(boolean sessionChangeFlag) {
        // The flag is set first, so any later subscribeToChannel call returns early;
        // sessionChangeFlag is not read.
        this.terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(this.pair);
    }

}
