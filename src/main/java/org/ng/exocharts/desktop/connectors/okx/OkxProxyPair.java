/*
 * Connects one trading pair to OKX. subscribeToChannel subscribes the shared client's generic
 * channel for the pair, starts the client and its scheduler, then registers mergeTrades with
 * PairRegistry as the pair's callback and activates the pair. mergeTrades loads stored trades from
 * TradeStore when the settings allow it. Otherwise it fetches up to 500 recent trades over REST,
 * turns those for this pair into TradeEvt objects with sells as negative sizes, and gives them to
 * the pair's TradeSink. unsubscribeFromChannel sets the terminate flag, which makes any later
 * subscribeToChannel return at once.
 */
package org.ng.exocharts.desktop.connectors.okx;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.okx.model.OkxTrades;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.support.AppContext;

public final class OkxProxyPair<T extends ExchangeClient> extends ProxyConnector {

    /**
     * get() is called again at each use, so later calls pick up a client that has been swapped
     * into the shared reference.
     */
    private final AtomicReference<T> EXCHANGE_REF;

    private final Exchange exchange;

    /**
     * Nothing here clears it, so an unsubscribed instance cannot be subscribed again.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);

    public OkxProxyPair(String pair, AtomicReference<T> clientRef,
                        Exchange exchange) {
        super(pair);
        this.EXCHANGE_REF = clientRef;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel() {

        if (terminate.get()) {
            return;
        }

        EXCHANGE_REF.get().subscribeGenericChannel(pair);

        EXCHANGE_REF.get().start();

        EXCHANGE_REF.get()/*@formatter:off*/./*@formatter:on*/runScheduler();

        PairRegistry.getTradeSink(exchange, pair);

        EXCHANGE_REF.get()/*@formatter:off*/./*@formatter:on*/runScheduler();

        // The callback gives the stored exchange and pair to the static mergeTrades; PairRegistry
        // decides when it runs.
        PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));

        PairRegistry.activate(exchange, pair);

    }

    public static void mergeTrades(Exchange exchange, String pair) {

        // When both conditions hold, trades come only from TradeStore and no REST request is made.
        if (ExchangeSettings.enabled && ExchangeSettings.hasTail(exchange)) {

            TradeStore.loadTrades(exchange, pair);

            return;

        }

        /**
         * Load historical trades from OKX REST API and merge with streaming data
         */
        String url = ConnectorConstants.rest(exchange) + "/api/v5/market/trades?instId=" + pair + "&limit=500";

        // An empty default means an HTTP or parse failure is only logged, and the method goes on
        // to the data null check below.
        OkxTrades response = new OkxTrades();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // The try-with-resources closes the response, and any exception during the call is logged
        // instead of thrown.
        try (Response resp = HttpClientProvider.apiClient.newCall(request).execute()) {

            if (!resp.isSuccessful()) {

                AppLogger2.AppLogger2.info("HTTP mergeTrades failed " + url);

            } else {

                if (resp.body() != null) {

                    try {

                        response = AppContext.objectMapper.readValue(
                                resp.body().string(), OkxTrades.class);

                    } catch (Exception e) {

                        AppLogger2.AppLogger2.info("HTTP mergeTrades failed [5] " + url + " " + e.getMessage());

                    }

                }

            }

        } catch (Exception e) {

            AppLogger2.AppLogger2.info("HTTP mergeTrades failed [4] " + url + " " + e.getMessage());

        }

        final TradeSink tradeSink = PairRegistry.getTradeSink(exchange, pair);

        if (response.data != null) {

            // An empty list returns before the sink is used.
            if (response.data.size() <= 0) {
                return; // No data to process
            }

            ArrayList<TradeEvt> historicalTrades = new ArrayList<>();

            response.data.forEach(trade -> {

                // Entries for other instruments are skipped; a request for BTC-USDT keeps only
                // trades whose instId is exactly BTC-USDT.
                if (pair.equals(trade.instId)) {

                    // This parse, and those of px and sz, run outside the try blocks, so
                    // non-numeric values throw out of mergeTrades.
                    final long tradeTimestamp = Long.parseLong(trade.ts);

                    final TradeEvt evt = new TradeEvt();

                    evt.price = Double.parseDouble(trade.px);
                    evt.size = Double.parseDouble(trade.sz);
                    evt.ticker = tradeTimestamp;
                    evt.isRekt = false;

                    // sell trades carry a negative size
                    boolean shouldInvertSide = "sell".equalsIgnoreCase(trade.side);

                    if (shouldInvertSide) {

                        // A sell with sz "0.5" becomes size -0.5 with isSell true, while a buy
                        // keeps a positive size.
                        evt.size = -evt.size;
                        evt.isSell = true;

                    }

                    historicalTrades.add(evt);

                }

            });

            // With no sink registered for the pair, the converted trades are dropped.
            if (tradeSink == null) {
                return;
            }
            tradeSink.addTrades(historicalTrades);

        }

    }

    @Override
    public void unsubscribeFromChannel(boolean force) {

        // The flag is set before the unsubscribe call, so later subscribes are blocked even if
        // that call throws.
        terminate.set(true);

        EXCHANGE_REF.get()/*@formatter:off*/./*@formatter:on*/unSubscribeGenericChannel(pair);

    }

}
