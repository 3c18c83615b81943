package org.ng.exocharts.desktop.adaptive;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * Store of the trade backfill: the tail of recent trades the data server keeps for each pair, which
 * a proxy loads into the pair's sink instead of asking the exchange. The tail requests carry the
 * bearer of the signed-in session.
 * <p>
 * The tail is polled at ExchangeSettings.tailUrl(exchange, pair) every pollIntervalMs until it is
 * ready (200, a JSON array of trades {ticker, price, size (negative for a sell), oi, isRekt}) or
 * timeoutMs has passed; 202 and 204 mean not ready yet. Without a session, on an error or on
 * timeout the sink is marked failed, so its consumers go on with the live trades.
 */
public class TradeStore {

    /**
     * Bearer of the signed-in session; null when there is no session.
     */
    static volatile String bearer;

    public static void setBearer(String bearer) {
        TradeStore.bearer = bearer;
    }

    /**
     * Loads the pair's tail into its sink; blocks while polling, so it runs on a worker thread.
     */
    public static void loadTrades(Exchange exchange, String pair) {
        final TradeSink sink = PairRegistry.getTradeSink(exchange, pair);
        if (sink == null) return;
        final String token = bearer;
        if (token == null || !ExchangeSettings.hasTail(exchange)) {
            sink.onFailure();
            return;
        }
        final String url = ExchangeSettings.tailUrl(exchange, pair);
        final long deadline = System.currentTimeMillis() + ExchangeSettings.timeoutMs;
        try {
            if (HttpClientProvider.apiClient == null) HttpClientProvider.initClients();
            final OkHttpClient client = HttpClientProvider.apiClient;
            final Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
            while (System.currentTimeMillis() < deadline) {
                try (Response response = client.newCall(request).execute()) {
                    if (ExchangeSettings.verbose) {
                        AppLogger2.log.info("[TAIL] " + exchange + " " + pair + " -> " + response.code());
                    }
                    if (response.code() == 200 && response.body() != null) {
                        sink.addTrades(parse(response.body().string()));
                        return;
                    }
                    if (response.code() != 202 && response.code() != 204) {
                        AppLogger2.log.warn("[TAIL] " + exchange + " " + pair + " refused: " + response.code());
                        sink.onFailure();
                        return;
                    }
                }
                Thread.sleep(Math.max(1L, ExchangeSettings.pollIntervalMs));
            }
            AppLogger2.log.warn("[TAIL] " + exchange + " " + pair + " not ready after " + ExchangeSettings.timeoutMs + " ms");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            AppLogger2.log.warn("[TAIL] " + exchange + " " + pair + " failed: " + e.getMessage());
        }
        sink.onFailure();
    }

    private static ArrayList<TradeEvt> parse(String body) throws Exception {
        final JsonNode root = AppContext.mapper.readTree(body);
        final ArrayList<TradeEvt> trades = new ArrayList<>();
        for (JsonNode node : root) {
            TradeEvt trade = new TradeEvt();
            trade.ticker = node.path("ticker").asLong();
            trade.price = node.path("price").asDouble();
            trade.size = node.path("size").asDouble();
            trade.oi = node.path("oi").asDouble(0);
            trade.isRekt = node.path("isRekt").asBoolean(false);
            trade.isSell = trade.size < 0;
            trades.add(trade);
        }
        return trades;
    }
}
