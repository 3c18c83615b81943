/*
 * Connects one spot pair to a shared exchange client and feeds that pair's recent trades into a
 * per-pair trade sink. subscribeToChannel subscribes the pair on the client and registers
 * mergeTrades with PairRegistry as the pair's loader, then activates the pair. mergeTrades either
 * hands the pair to TradeStore or fetches up to 1000 recent trades over REST, turns them into
 * TradeEvt rows with sells negated, and passes them to the sink. Errors are logged and reported
 * through sink.onFailure. The terminate flag, set on unsubscribe, makes a later subscribe return
 * before touching the client.
 */
package org.ng.exocharts.desktop.connectors.bybit_spot;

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
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.bybit_commons.rest.RecentTrades;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.http.HttpClientProvider;

public class BybitSpotProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * Each use calls get() again, so whatever client is in the reference at that moment is the one
     * used.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    private final Exchange exchange;
    /**
     * Set only by unsubscribeFromChannel and never cleared, so an unsubscribed connector stays
     * stopped.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);

    public BybitSpotProxyPair(String pair, AtomicReference<T> exchangeRef,  Exchange exchange) {
        super(pair);
        this.EXCHANGE_REF = exchangeRef;
        this.exchange = exchange;
    }



    @Override
    public void subscribeToChannel() {
        if(BybitSpotStartup.b()) {
            // After an unsubscribe, this returns before subscribing, starting, registering or
            // activating anything.
            if(terminate.get()) return;
            EXCHANGE_REF.get().subscribeGenericChannel(pair);
            EXCHANGE_REF.get().start();
        }
        EXCHANGE_REF.get().runScheduler();
        PairRegistry.getSink(exchange, pair);
        EXCHANGE_REF.get().runScheduler();
        // Registration comes before activate, so the pair has a loader by the time it is
        // activated.
        PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));
        PairRegistry.activate(exchange, pair);
    }


    private static void mergeTrades(Exchange exchange, String pair) {
            boolean b = BybitSpotStartup.b();
            TradeSink sink = PairRegistry.getSink(exchange, pair);
            
            // Without a sink there is nowhere to deliver trades, so no request is made.
            if(sink == null) return;

            // Hand the pair to the trade store instead of querying the REST endpoint
            if (ExchangeSettings.enabled && (!b || ExchangeSettings.hasTail(exchange))) {
                TradeStore.loadTrades(exchange, pair);
                return;
            }

            Gson gson = AppContext.Json;

            // For pair BTCUSDT the query part is
            // "/v5/market/recent-trade?category=spot&symbol=BTCUSDT&limit=1000".
            String url = ConnectorConstants.rest(exchange) + "/v5/market/recent-trade?category=spot&symbol=" + pair + "&limit=1000";
            try {
                    RecentTrades trades = fetchRecentTrades(url, gson);

                    List<TradeEvt> cacheArr = new ArrayList<TradeEvt>();

                    // The request has already been made; when b() is false its result is dropped
                    // and the sink receives nothing.
                    if (!b)
                        return;

                    // A response with no result or no list still reaches addTrades below, as an
                    // empty list.
                    if (trades != null && trades.result != null) {
                        if (trades.result.list != null) {
                            trades.result.list.forEach(behemoth -> {
                                // A malformed number here throws out of forEach, which sends the
                                // whole batch to the catch block and onFailure.
                                long timestamp = Long.parseLong(behemoth.time);
                                TradeEvt row = new TradeEvt();
                                boolean skip = BybitSpotStartup.c();
                                row.price = Double.parseDouble(behemoth.price);
                                row.size = Double.parseDouble(behemoth.size);
                                row.ticker = timestamp;
                                row.isRekt = false;
                                boolean isBuy = "Buy".equals(behemoth.side);
                                // Inside forEach this return skips only the current trade, not the
                                // method.
                                if (skip)
                                    return;
                                // sells are stored with a negative size
                                if (!isBuy) {
                                    // A "Sell" of size 0.5 is stored as -0.5 with isSell true; any
                                    // side other than exactly "Buy" is treated as a sell.
                                    row.size *= -1.0;
                                    row.isSell = true;
                                }

                                cacheArr.add(row);
                            });
                        }
                    }

                    sink.addTrades(cacheArr);

                } 
                catch (Exception e) {
                        AppLogger2.AppLogger2.info("HTTP mergeTrades failed " + url + " - " + e.getMessage());
                        // Reached both for HTTP errors rethrown by fetchRecentTrades and for parse
                        // errors above.
                        sink.onFailure();
                    }
    
    }

    /**
     * Returns null when b() is false or the body is missing. A non-2xx status is thrown and
     * wrapped in a RuntimeException. Try-with-resources closes the response on every path.
     */
    private static RecentTrades fetchRecentTrades(String url, Gson gson) {
        boolean b = BybitSpotStartup.b();
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientProvider.apiClient.newCall(request).execute()) {
            if (!b)
                return null;
            if (!response.isSuccessful()) {
                AppLogger2.AppLogger2.info("HTTP mergeTrades non-2xx " + response.code() + " " + url);
                throw new IllegalStateException("HTTP " + response.code());
            }
            var body = response.body();
            if (body == null) {
                AppLogger2.AppLogger2.info("HTTP mergeTrades non-2xx " + response.code() + " " + url);
                return null;
            }
            return gson.fromJson(body.string(), RecentTrades.class);
        } catch (Exception e) {
            AppLogger2.AppLogger2.info("HTTP mergeTrades exception " + url + " " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean client_termination_flag) {
        // Setting the flag first means any subscribeToChannel that runs after this returns early.
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
    }
}
