/*
 * Shares one websocket connection for spot tickers across symbols and sends each decoded ticker
 * only to the consumers registered for its symbol. Registrations live in a static map that
 * outlasts any one instance. A per-instance set records which topics were already sent on the
 * current connection. subscribe replays every registered symbol. The first addListener creates and
 * connects the instance, and it is dropped and disconnected only when no symbol has listeners
 * left.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.constant.Helper;
import com.bybit.api.client.domain.market.response.tickers.WsSpotTicker;
import com.bybit.api.client.domain.market.response.trading.BybitWssResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;

public class SpotTickerStream extends BybitStreamBase<WsSpotTicker> {
    
    private static final AtomicReference<SpotTickerStream> INSTANCE = new AtomicReference<>(null);
    /**
     * Maps a symbol to its consumers, with Boolean only as a set marker. It is static, so
     * registrations survive when the instance is replaced.
     */
    private static final ConcurrentHashMap<String, ConcurrentHashMap<Consumer<WsSpotTicker>, Boolean>> symbolListeners = new ConcurrentHashMap<>();
    /**
     * Symbols whose subscribe was already handled on this connection. Clearing it lets
     * subscribeSymbol send each topic again.
     */
    private final ConcurrentHashMap<String, Boolean> subscribedSymbols = new ConcurrentHashMap<>();
    
    @Override
    protected String getUrl() { return ConnectorConstants.ws(Exchange.bybitspot); }
    
    @Override
    protected String getName() { return "Spot"; }
    
    @Override
    protected String getIdPrefix() { return "4_"; }
    
    @Override
    protected void subscribe() {
        // Replays a subscribe for every symbol that currently has listeners.
        resubscribeAll();
    }
    
    @Override
    protected void clearSubscriptions() {
        subscribedSymbols.clear();
    }
    
    @Override
    protected void onMessage(BybitWssResponse wssResponse) {
        WsSpotTicker ticker = BybitJson.MAPPER.convertValue(wssResponse.data, new SpotTickerType(this));
        // Tickers with a null usdIndexPrice are dropped. A symbol that has no listener set is
        // ignored.
        if (ticker != null && ticker.usdIndexPrice != null) {
            ConcurrentHashMap<Consumer<WsSpotTicker>, Boolean> listeners = symbolListeners.get(ticker.symbol);
            if (listeners != null) {
                for (Consumer<WsSpotTicker> listener : listeners.keySet()) {
                    listener.accept(ticker);
                }
            }
        }
    }
    
    private void resubscribeAll() {
        AppLogger.LOG.info("Resubscribing to all Spot topics...");
        // Clearing first is required, or computeIfAbsent would find the old entries and skip
        // resending them.
        subscribedSymbols.clear();
        for (String symbol : symbolListeners.keySet()) {
            subscribeSymbol(symbol);
        }
    }

    public void subscribeSymbol(String symbol) {
        // computeIfAbsent sends at most once per recorded symbol. For example,
        // addListener("BTCUSDT", a) sends, and a later addListener("BTCUSDT", b) sends nothing.
        // Returning null after an error leaves no entry, so a later call tries again. With no
        // socket nothing is sent, but the symbol is still recorded until the next clear.
        subscribedSymbols.computeIfAbsent(symbol, s -> {
            AppLogger.LOG.info("Sending Spot subscribe for: " + symbol);
            Map<String, Object> subscription = new LinkedHashMap<>();
            subscription.put("req_id", Helper.generateTransferID());
            subscription.put("op", "subscribe");
            // The topic is "tickers." plus the symbol, for example "tickers.BTCUSDT".
            subscription.put("args", List.of("tickers." + s));
            try {
                String message = BybitJson.MAPPER.writeValueAsString(subscription);
                if (socket != null) {
                    socket.send(message);
                }
            } catch (Exception e) {
                AppLogger.LOG.error("Failed to send subscribe message (Spot)", new Object[]{e});
                return null;
            }
            return true;
        });
    }

    public void unsubscribeSymbol(String symbol) {
        // The unsubscribe is sent only if the symbol was recorded, so repeat calls or unknown
        // symbols send nothing. The entry is removed before sending, even if the send then fails.
        if (subscribedSymbols.remove(symbol) != null) {
            AppLogger.LOG.info("Sending Spot unsubscribe for: " + symbol);
            Map<String, Object> subscription = new LinkedHashMap<>();
            subscription.put("req_id", Helper.generateTransferID());
            subscription.put("op", "unsubscribe");
            subscription.put("args", List.of("tickers." + symbol));
            try {
                String message = BybitJson.MAPPER.writeValueAsString(subscription);
                if (socket != null) {
                    socket.send(message);
                }
            } catch (Exception e) {
                AppLogger.LOG.error("Failed to send unsubscribe message (Spot)", new Object[]{e});
            }
        }
    }
    
    public static synchronized void addListener(String symbol, Consumer<WsSpotTicker> listener) {
        // The consumer is registered before the instance exists, so any resubscribeAll run while
        // connecting already includes this symbol.
        symbolListeners.computeIfAbsent(symbol, k -> new ConcurrentHashMap<>()).put(listener, true);
        SpotTickerStream inst = INSTANCE.updateAndGet(curr -> {
            SpotTickerStream _curr = curr;
            if (_curr == null) {
                _curr = new SpotTickerStream();
                _curr.initialize();
                _curr.connect();
            }
            return _curr;
        });
        if (inst != null) {
            // Explicit subscribe for this symbol. If a replay already recorded it, computeIfAbsent
            // absorbs the duplicate.
            inst.subscribeSymbol(symbol);
        }
    }
    
    public static synchronized void removeListener(String symbol, Consumer<WsSpotTicker> listener) {
        ConcurrentHashMap<Consumer<WsSpotTicker>, Boolean> listeners = symbolListeners.get(symbol);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                // The symbol is removed before unsubscribing so a later replay will not
                // resubscribe it.
                symbolListeners.remove(symbol);
                SpotTickerStream inst = INSTANCE.get();
                if (inst != null) {
                    inst.unsubscribeSymbol(symbol);
                }
            }
        }
        
        // Checks every symbol, not just this one. With listeners on BTCUSDT and ETHUSDT, removing
        // the only BTCUSDT consumer unsubscribes BTCUSDT but keeps the connection.
        if (symbolListeners.isEmpty()) {
            SpotTickerStream inst = INSTANCE.getAndSet(null);
            if (inst != null) {
                inst.disconnect();
            }
        }
    }
}
