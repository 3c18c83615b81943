/*
 * Shares one Bybit websocket ticker subscription for BTCUSD among any number of listeners. The
 * first addListener creates the stream, calls register and connect on it, and stores it. Removing
 * the last listener clears the stored instance and disconnects it, so a later add builds a fresh
 * stream. Both methods are synchronized, so creation and teardown cannot interleave. Each incoming
 * message is converted to a ticker and passed to every current listener.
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
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;

public class BybitFuturesTickerStream extends BybitStreamBase<WsFuturesTicker> {

    /**
     * Null while no listener is registered.
     */
    private static final AtomicReference<BybitFuturesTickerStream> instance = new AtomicReference<>(null);
    /**
     * Used as a concurrent set: adding the same listener twice keeps one entry, so a single
     * removal drops it.
     */
    private static final ConcurrentHashMap<Consumer<WsFuturesTicker>, Boolean> listeners = new ConcurrentHashMap<>();

    @Override
    protected String getUrl() {
        return ConnectorConstants.ws(Exchange.bybit);
    }

    @Override
    protected String getStreamName() {
        return "Inverse";
    }

    @Override
    protected String getMessagePrefix() {
        return "42_";
    }

    @Override
    protected void subscribe() {
        // A LinkedHashMap keeps the keys in the order req_id, op, args in the JSON that is sent.
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("req_id", Helper.generateTransferID());
        sub.put("op", "subscribe");
        sub.put("args", List.of("tickers.BTCUSD"));

        try {
            String json = AccountData.mapper.writeValueAsString(sub);
            // With no socket yet, the subscription message is skipped without an error.
            if (socket != null) {
                socket.send(json);
            }
        } catch (Exception e) {
            AppLogger2.logger.error("Failed to send subscription message (Inverse)", new Object[]{e});
        }
    }

    @Override
    protected void onMessage(BybitWssResponse messageResponse) {
        WsFuturesTicker data = AccountData.mapper.convertValue(messageResponse.data,
                new FuturesTickerAltType(this));

        // Tickers without a nonzero index price are dropped, so listeners never receive a null or
        // zero index price.
        if (data == null || data.indexPrice == null || data.indexPrice == 0) {
            return;
        }

        for (Consumer<WsFuturesTicker> listener : listeners.keySet()) {
            listener.accept(data);
        }
    }

    public static synchronized void addListener(Consumer<WsFuturesTicker> listener) {
        instance.updateAndGet(inst -> {
            if (inst != null) {
                return inst;
            }
            BybitFuturesTickerStream stream = new BybitFuturesTickerStream();
            stream.register();
            stream.connect();
            return stream;
        });
        listeners.put(listener, Boolean.TRUE);
    }

    public static synchronized void removeListener(Consumer<WsFuturesTicker> listener) {
        listeners.remove(listener);
        if (!listeners.isEmpty()) return;

        BybitFuturesTickerStream inst = instance.getAndSet(null);
        if (inst == null) return;

        inst.disconnect();
    }
}
