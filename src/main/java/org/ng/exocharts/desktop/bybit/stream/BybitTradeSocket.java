/*
 * Sends order requests of one account over a Bybit trade WebSocket that opens on demand.
 * sendRequest stamps each request with its order link id as reqId and a timestamp header, and
 * records its listener. It sends the text at once when the socket is open and authenticated, and
 * otherwise queues it and opens the socket. On open the socket authenticates; the auth reply goes
 * to every listener, and success flushes the queue while failure clears it and closes the socket.
 * order.* replies go to the listener of their reqId, and socket errors go to every listener.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsDataResponse;
import com.bybit.api.client.domain.trade.request.TradeOrderWsRequests;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * The Bybit trade socket of one key (setting {@code exo.bybit.trade.ws}): order.create, amend and
 * cancel requests, sent once the socket is authenticated. Each reply goes to the listener of its
 * request id; the auth reply goes to every listener.
 */
public class BybitTradeSocket {
    /**
     * The account's key and secret sign the auth message on each open.
     */
    private final BybitUiAccount account;
    /**
     * Maps a pending reqId to its listener. The entry goes on its first order.* reply or on
     * unregister, and a repeated orderLinkId replaces the earlier listener.
     */
    private final ConcurrentHashMap<String, TradingWsListener> byRequest = new ConcurrentHashMap<>();
    /**
     * Used as a set. Listeners stay here after their reply, until unregister.
     */
    private final ConcurrentHashMap<TradingWsListener, Boolean> listeners = new ConcurrentHashMap<>();
    /**
     * Texts waiting for authentication, touched only under this object's monitor.
     */
    private final List<String> queued = new ArrayList<>();
    private volatile WebSocketClient socket;
    /**
     * Reset at each open and on close; it becomes true only after a successful auth reply.
     */
    private volatile boolean authenticated;

    BybitTradeSocket(BybitUiAccount account) {
        this.account = account;
    }

    /**
     * Sends the request under the order link id as its request id; the handler is the order
     * list's, and amend tells an amend from a cancel.
     */
    public synchronized void sendRequest(TradeOrderWsRequests requests, String orderLinkId, TradingWsListener listener,
                                         OrderHandler handler, boolean amend) {
        requests.reqId = orderLinkId;
        LinkedHashMap<String, String> header = new LinkedHashMap<>();
        // The timestamp is taken when the request is built, so a queued request carries the time
        // it was queued.
        header.put("X-BAPI-TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        header.put("X-BAPI-RECV-WINDOW", "8000");
        requests.header = header;
        byRequest.put(orderLinkId, listener);
        listeners.put(listener, true);
        // Serialized once; the same text is sent now or at the flush after auth.
        String text = AccountData.mapper.valueToTree(requests).toString();
        // An open socket can still be waiting for its auth reply, so all three conditions are
        // needed.
        if (authenticated && socket != null && socket.isOpen()) {
            socket.send(text);
        } else {
            queued.add(text);
            // open does nothing while a socket is connecting or open, so further requests only
            // join the queue.
            open();
        }
    }

    public void unregister(TradingWsListener listener) {
        listeners.remove(listener);
        // Removes every pending request of this listener, compared by identity.
        byRequest.values().removeIf(l -> l == listener);
    }

    private synchronized void open() {
        // Not closed covers a socket still connecting, so no second socket is made.
        if (socket != null && !socket.isClosed()) return;
        authenticated = false;
        socket = new WebSocketClient(URI.create(ConnectorConstants.setting("bybit.trade.ws", "wss://stream.bybit.com/v5/trade"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The first frame after the handshake is the auth message; replies to it arrive
                // through onReply.
                send(AccountListener.authMessage(account.apiKey, account.apiSecret));
            }

            @Override
            public void onMessage(String message) {
                try {
                    onReply(AccountData.mapper.readTree(message));
                } catch (Exception e) {
                    AppLogger2.logger.error("Bybit trade socket: " + e.getMessage());
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // The queue is kept. The next sendRequest opens a new socket, and its successful
                // auth sends the kept texts.
                authenticated = false;
            }

            @Override
            public void onError(Exception e) {
                // Errors go to every registered listener, not only those with pending requests.
                for (TradingWsListener l : listeners.keySet()) l.onError(e);
            }
        };
        socket.connect();
    }

    private void onReply(JsonNode reply) {
        // A reply without op reads as an empty string and matches neither branch.
        String op = reply.path("op").asText("");
        if ("auth".equals(op)) {
            BybitWsTradingWsAuthResponse auth = AccountData.mapper.convertValue(reply, BybitWsTradingWsAuthResponse.class);
            for (TradingWsListener l : listeners.keySet()) l.onAuth(auth);
            if (!auth.wasSuccess()) {
                // The listeners were told the requests failed, so they are not sent on a later auth.
                synchronized (this) { queued.clear(); }
                close();
                return;
            }
            synchronized (this) {
                authenticated = true;
                // Runs under the monitor that sendRequest also holds, so no direct send can slip
                // in between setting authenticated and sending the queue in arrival order.
                for (String text : queued) socket.send(text);
                queued.clear();
            }
            return;
        }
        if (op.startsWith("order.")) {
            BybitWsTradingWsDataResponse data = AccountData.mapper.convertValue(reply, BybitWsTradingWsDataResponse.class);
            // A reply without reqId, or with one no longer pending, is dropped.
            TradingWsListener l = data.reqId == null ? null : byRequest.remove(data.reqId);
            if (l != null) l.onData(data);
        }
    }

    /**
     * The field is cleared before closing, so the next open() builds a fresh socket.
     */
    void close() {
        WebSocketClient s = socket;
        socket = null;
        if (s != null) s.close();
    }
}
