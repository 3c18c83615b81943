/*
 * Keeps one shared websocket stream for linear futures tickers on two fixed topics and passes each
 * decoded ticker to every registered consumer. The first addListener creates, initializes and
 * connects the instance, and subscribe sends the topic request. When removeListener leaves no
 * consumers, the instance is cleared and disconnected. Both static methods are synchronized, so
 * creating and tearing down the instance cannot interleave.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.constant.Helper;
import com.bybit.api.client.domain.market.response.tickers.WsFuturesTicker;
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

public class LinearTickerStream extends BybitStreamBase<WsFuturesTicker> {
    
    /**
     * Holds the live stream or null. addListener fills it lazily, and removeListener clears it
     * once no listeners remain.
     */
    private static final AtomicReference<LinearTickerStream> INSTANCE = new AtomicReference<>(null);
    /**
     * Used as a concurrent set, with Boolean only as a marker, so a consumer added twice is stored
     * and called once.
     */
    private static final ConcurrentHashMap<Consumer<WsFuturesTicker>, Boolean> listeners = new ConcurrentHashMap<>();
    
    @Override
    protected String getUrl() { return ConnectorConstants.ws(Exchange.bybit_USDT); }
    
    @Override
    protected String getName() { return "Linear"; }
    
    @Override
    protected String getIdPrefix() { return "41_"; }
    
    @Override
    protected void subscribe() {
        // A fresh req_id is made on each call, and LinkedHashMap keeps the JSON keys in the order
        // req_id, op, args.
        Map<String, Object> subscription = new LinkedHashMap<>();
        subscription.put("req_id", Helper.generateTransferID());
        subscription.put("op", "subscribe");
        subscription.put("args", List.of("tickers.BTCUSDT", "tickers.BTCPERP"));
        
        try {
            String message = BybitJson.MAPPER.writeValueAsString(subscription);
            // With no socket nothing is sent, and serialization or send errors are logged rather
            // than thrown.
            if (socket != null) {
                socket.send(message);
            }
        } catch (Exception e) {
            AppLogger.LOG.error("Failed to send subscription message (Linear)", new Object[]{e});
        }
    }
    
    @Override
    protected void onMessage(BybitWssResponse wssResponse) {
        WsFuturesTicker ticker = BybitJson.MAPPER.convertValue(wssResponse.data, new FuturesTickerType(this));
        // Tickers that decode to null, lack an index price or carry exactly 0.0 are dropped
        // without notifying anyone.
        if (ticker != null && ticker.indexPrice != null && ticker.indexPrice.doubleValue() != 0.0) {
            for (Consumer<WsFuturesTicker> listener : listeners.keySet()) {
                listener.accept(ticker);
            }
        }
    }
    
    public static synchronized void addListener(Consumer<WsFuturesTicker> listener) {
        // The method is synchronized, so an existing instance is returned unchanged and only the
        // first caller builds, initializes and connects one.
        INSTANCE.updateAndGet(inst -> {
            LinearTickerStream _inst = inst;
            if (_inst == null) {
                _inst = new LinearTickerStream();
                _inst.initialize();
                _inst.connect();
            }
            return _inst;
        });
        listeners.put(listener, true);
    }
    
    public static synchronized void removeListener(Consumer<WsFuturesTicker> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            // Clearing the slot before disconnecting means the next addListener builds a new
            // instance. Removing an unknown consumer from an already empty set also reaches this
            // point.
            LinearTickerStream inst = INSTANCE.getAndSet(null);
            if (inst != null) {
                inst.disconnect();
            }
        }
    }
}
