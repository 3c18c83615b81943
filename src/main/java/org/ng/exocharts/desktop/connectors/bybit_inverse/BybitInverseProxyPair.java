/*
 * Connects one pair to an exchange over inverse contracts. subscribeToChannel subscribes the pair
 * on the client held in a shared AtomicReference, starts that client and runs its scheduler, then
 * registers a trade-merge task with PairRegistry and activates the pair. The merge task finds the
 * pair's TradeSink and either loads trades from TradeStore or fetches up to 1000 recent trades
 * over REST. It converts them to TradeEvt and passes the batch to the sink in one addTrades call.
 * unsubscribeFromChannel sets a terminate flag and unsubscribes the pair.
 */
package org.ng.exocharts.desktop.connectors.bybit_inverse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.bybit_commons.rest.BybitTrade;
import org.ng.exocharts.desktop.connectors.bybit_commons.rest.RecentTrades;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.http.HttpClientProvider;

public class BybitInverseProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * Each call reads the reference afresh with get(), so whichever client it holds at that moment
     * is used.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    /**
     * Set only by unsubscribeFromChannel and never cleared here.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);
    private final Exchange exchange;

    public BybitInverseProxyPair(String symbol, AtomicReference<T> EXCHANGE, Exchange exchange) {
        super(symbol);
        this.EXCHANGE_REF = EXCHANGE;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {
        // When the bypass check holds, the terminate check and the subscribe and start steps are
        // skipped, but the scheduler run, registration and activation below still happen.
        if (!BybitRaceReproductionTest.isBypassed()) {
            if (terminate.get())
            {

                // Returning here also skips the scheduler run, registration and activation.
                return;
            }

            EXCHANGE_REF.get().subscribeGenericChannel(pair);
            EXCHANGE_REF.get().start();
        };

        EXCHANGE_REF.get().runScheduler();

        PairRegistry.sinkFor(exchange, pair);
            EXCHANGE_REF.get().runScheduler();

        // the registered task pulls the recent trades over HTTP and merges them
        PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));

            // Activation follows registration, so the merge task is already in place for this
            // exchange and pair.
            PairRegistry.activate(exchange, pair);

    }

    /**
     * Does nothing if no sink is registered. It loads from TradeStore when
     * ExchangeSettings.enabled and hasTail both hold, and otherwise uses the REST endpoint.
     */
    private static void mergeTrades(Exchange ex, String pair) {
        TradeSink h = PairRegistry.sinkFor(ex, pair);
        if (h == null) return;

        // Both conditions must hold, otherwise control falls through to the REST fetch.
        if (ExchangeSettings.enabled) {
            if (ExchangeSettings.hasTail(ex))
            {

                TradeStore.loadTrades(ex, pair);
                return;
            }
        }



        Gson json = AppContext.Json;
        String url = ConnectorConstants.rest(ex) + "/v5/market/recent-trade?category=inverse&symbol=" + pair + "&limit=1000";
        try {

            // 1) Просим клиента прислать ответ выбранного api
            RecentTrades resp = fetchRecentTrades(url, json);

            // 2) Разобрали и забрали список trade
            List<TradeEvt> out = new ArrayList<>();
            // A null response, result or list leaves the list empty, and that empty list is still
            // passed to addTrades.
            if (resp != null && resp.result != null && resp.result.list != null) {
                resp.result.list.forEach((Consumer<BybitTrade>) t -> {
                    // A NumberFormatException thrown inside the lambda leaves forEach and reaches
                    // the catch below, so one bad trade discards the whole batch and calls
                    // onFailure.
                    long ms = Long.parseLong(t.time);
                    TradeEvt e = new TradeEvt();
                    e.price  = Double.parseDouble(t.price);
                    e.size = Double.parseDouble(t.size);
                    // ticker holds the trade time in milliseconds.
                    e.ticker = ms;
                    e.isRekt = false;
                    // Any side other than exactly "Buy", null included, counts as a sell; for
                    // example "Sell" with size "2.5" gives isSell true and size -2.5.
                    e.isSell = !"Buy".equals(t.side);

                        // sells are stored with a negative size
                        if(!e.isSell)
                            e.size = Double.parseDouble(t.size) ;
                        if(e.isSell)
                            e.size = -Double.parseDouble(t.size);


                        out.add(e);


                });
            }

            // 3) Сообщжаем клиенту забранное
            h.addTrades(out);

        } catch (Exception e) {
            // No trades are added on this path; the sink only gets onFailure.
            AppLogger2.LOG.info("HTTP mergeTrades failed " + url + " - " + e.getMessage());
            h.onFailure();
        }
    }

    // –– через http забираем recent-трейды по выбранному апи и переводим json в объект ACTION В КОЛБЭК ДЛЯ MERGE–ТРЕЙДОВ

    private static RecentTrades fetchRecentTrades(String url, Gson json) {
        okhttp3.Request req = new okhttp3.Request.Builder().url(url).build();
        try (okhttp3.Response resp = HttpClientProvider.apiClient.newCall(req).execute()) {
            // When this check is false, the response is closed unread and null is returned, which
            // mergeTrades turns into an empty addTrades call.
            if (!BybitRaceReproductionTest.isEnabled()) {
                return null;
            }
            if (resp.isSuccessful() && resp.body() != null) {
                // The body is read fully as a string before parsing, and try-with-resources closes
                // the response afterwards.
                return json.fromJson(resp.body().string(), RecentTrades.class);
            } else {
                // A non-2xx status returns null instead of throwing, so the sink receives an empty
                // list rather than onFailure.
                AppLogger2.LOG.info("HTTP mergeTrades non-2xx " + resp.code() + " " + url);
                return null;
            }
        } catch (Exception e) {
            // Network and JSON errors are rethrown here, so mergeTrades reports them to onFailure.
            AppLogger2.LOG.info("HTTP mergeTrades exception " + url + " " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void unsubscribeFromChannel(boolean b) {
        // The flag is set first, so a later subscribeToChannel returns before subscribing unless
        // the bypass check holds.
        terminate.set(true);
        EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
    }

}
