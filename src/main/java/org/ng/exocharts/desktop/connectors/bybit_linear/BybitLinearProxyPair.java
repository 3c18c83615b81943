/*
 * Connects one trading pair to the exchange client held in a shared atomic reference and backfills
 * that pair's recent trades into its sink. subscribeToChannel subscribes the pair, starts the
 * client, registers mergeTrades as the pair's loader in PairRegistry and then activates the pair.
 * mergeTrades either hands off to TradeStore when settings enable a stored tail, or fetches up to
 * 1000 trades over REST via fetchRecentTrades and turns them into TradeEvt entries.
 * unsubscribeFromChannel sets a flag that makes later subscribe calls do nothing.
 */
package org.ng.exocharts.desktop.connectors.bybit_linear;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.bybit_commons.rest.BybitTrade;
import org.ng.exocharts.desktop.connectors.bybit_commons.rest.RecentTradeData;
import org.ng.exocharts.desktop.connectors.bybit_commons.rest.RecentTrades;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.support.AppContext;

public class BybitLinearProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * Read through the reference on every call, so each call uses whichever client it holds at
     * that moment.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    /**
     * Only ever set to true, so an unsubscribed instance cannot subscribe again.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    private final Exchange exchange;

    public BybitLinearProxyPair(String pair, AtomicReference<T> exchangeRef, Exchange exchange) {
        super(pair);
        this.EXCHANGE_REF = exchangeRef;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {
        if (terminate.get()) return;
        System.currentTimeMillis();
        EXCHANGE_REF.get().subscribeGenericChannel(pair);
        EXCHANGE_REF.get().start();
        EXCHANGE_REF.get().runScheduler();
        PairRegistry.getSink(exchange, pair);
        EXCHANGE_REF.get().runScheduler();
        // The lambda captures exchange and pair, so PairRegistry runs the backfill later rather
        // than here; activation comes after registration.
        PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));
        PairRegistry.activate(exchange, pair);
    }

    /**
     * With no sink registered for the pair, it returns without fetching or reporting anything.
     */
    private static void mergeTrades(Exchange exchange, String pair) {
        TradeSink sink = PairRegistry.getSink(exchange, pair);
        if (sink == null) return;
        // When both checks pass, trades come from TradeStore and no HTTP request is made.
        if (ExchangeSettings.enabled && ExchangeSettings.hasTail(exchange)) {
            TradeStore.loadTrades(exchange, pair);
            return;
        }
        Gson gson = AppContext.json;
        // For pair BTCUSDT this gives the REST base plus
        // /v5/market/recent-trade?category=linear&symbol=BTCUSDT&limit=1000; the pair is appended
        // as given.
        String url = ConnectorConstants.rest(exchange) + "/v5/market/recent-trade"
                + "?category=linear&symbol=" + pair + "&limit=1000";
        try {
            RecentTrades response = fetchRecentTrades(url, gson);
            if (response == null) {
                sink.onFailure();
                return;
            }
            List<TradeEvt> out = new ArrayList<>();
            // A failed fetch returns null and is reported to the sink through onFailure.
            if (response != null && response.result != null && response.result.list != null) {
                for (BybitTrade trade : response.result.list) {
                    TradeEvt evt = new TradeEvt();
                    // A malformed number throws, which the catch below turns into onFailure, so
                    // none of the batch is added.
                    evt.price = Double.parseDouble(trade.price);
                    evt.size = Double.parseDouble(trade.size);
                    evt.ticker = Long.parseLong(trade.time);
                    evt.isRekt = false;
                    // Sells carry a negative size
                    if (!"Buy".equals(trade.side)) {
                        evt.size *= -1;
                        evt.isSell = true;
                    }
                    out.add(evt);
                }
            }
            // An empty list is passed when the result or its list is absent.
            sink.addTrades(out);
        } catch (Exception e) {
            AppLogger2.logger.info("HTTP mergeTrades failed " + url + " - " + e.getMessage());
            sink.onFailure();
        }
    }

    private static RecentTrades fetchRecentTrades(String url, Gson gson) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response; a non-2xx status or any exception ends in a null
        // return.
        try (Response response = HttpClientProvider.apiClient.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return gson.fromJson(response.body().string(), RecentTrades.class);
            }
            AppLogger2.logger.info("HTTP mergeTrades non-2xx " + response.code() + " " + url);
        } catch (Exception e) {
            AppLogger2.logger.info("HTTP mergeTrades exception " + url + " " + e.getMessage());
        }
        return null;
    }

    @Override
    public void unsubscribeFromChannel(boolean dcHard) {
        // The flag is set before unsubscribing, so a subscribe call that checks it afterwards
        // returns early.
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
    }
}
