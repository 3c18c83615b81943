/*
 * Measures connection latency over a WebSocket. When the socket opens, it has the owning panel
 * send an auth request and starts the stopwatch. A successful auth reply triggers a ping, and the
 * pong reports half the elapsed time and closes the socket. The caller supplies the stopwatch and
 * the authenticated flag and shares both.
 */
package org.ng.exocharts.desktop.login;

import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Stopwatch;

import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.ng.exocharts.desktop.app.AppLogger;
import org.ng.exocharts.desktop.bybit.stream.AccountData;

class BybitTestWebSocketClient extends WebSocketClient {
    final String apiKey;
    final String apiSecret;
    final Stopwatch timer;
    final AtomicBoolean authenticated;
    final Consumer<Long> latencyCallback;
    final BybitApiKeysPanel owner;

    BybitTestWebSocketClient(BybitApiKeysPanel owner, URI serverUri, String apiKey, String apiSecret, Stopwatch timer, AtomicBoolean authenticated, Consumer<Long> latencyCallback) {
        super(serverUri);
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.timer = timer;
        this.authenticated = authenticated;
        this.latencyCallback = latencyCallback;
        this.owner = owner;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        owner.sendAuth(this, apiKey, apiSecret);
        AppLogger.LOGGER.warn("Bybit Api Key (" + owner.apiKeyInfo.name + ") Test Ping sent");
        // The timer starts after the auth request is sent, so the measured span runs from that
        // send to the pong and covers both exchanges.
        timer.start();
    }

    @Override
    public void onMessage(String message) {
        try {
            // Every message, including the pong, is parsed as an auth response. If parsing fails,
            // the exception is rethrown unchecked and the log line below is not reached.
            BybitWsTradingWsAuthResponse authResponse = AccountData.mapper.readValue(message, new AuthResponseTypeReference());
            if ("auth".equals(authResponse.op) && authResponse.wasSuccess()) {
                // after the auth response a ping is sent from a nested EDT task
                SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> {
                    authenticated.set(true);
                    send("{\"op\":\"ping\"}");
                }));
            } else if ("pong".equals(authResponse.op)) {
                if (authenticated.get()) {
                    // Half the elapsed time is reported: 250 ms elapsed gives 125.
                    latencyCallback.accept((long) (timer.elapsed(TimeUnit.MILLISECONDS) / 2.0));
                    close();
                }
                // Clearing the flag means a later pong with no new successful auth reports
                // nothing.
                authenticated.set(false);
            }
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
        AppLogger.LOGGER.warn("Bybit Api Key (" + owner.apiKeyInfo.name + ") Test WS Message " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        AppLogger.LOGGER.warn("Bybit Api Key (" + owner.apiKeyInfo.name + ") Test ### about to close ###");
    }

    @Override
    public void onError(Exception ex) {
        AppLogger.LOGGER.warn("Bybit Api Key (" + owner.apiKeyInfo.name + ") Test  Error " + ex.getMessage());
    }
}
