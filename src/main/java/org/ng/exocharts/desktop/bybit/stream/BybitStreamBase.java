package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.trading.BybitWssResponse;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * One Bybit public stream (a v5 public WebSocket) for tickers of type T.
 * <ul>
 *   <li>connect opens the socket; once it is open, subscribe() sends the stream's topics.
 *       Text sent while the socket is not open is dropped, since subscribe() sends every topic
 *       again on each open;</li>
 *   <li>every topic frame ({"topic":..,"data":..}) goes to onMessage; acknowledgements and pongs
 *       only count as traffic, a refused request is logged;</li>
 *   <li>every 20 seconds a JSON ping ({"req_id":prefix+n,"op":"ping"}) is sent and the health
 *       check runs: a socket that closed, or heard nothing for 60 seconds, is replaced while the
 *       stream is wanted. On a close the subscription marks are cleared (clearSubscriptions);</li>
 *   <li>initialize (also named register) enters the stream into the health checks of
 *       {@link HealthCheckedConnection}; disconnect takes it out and closes the socket.</li>
 * </ul>
 */
public abstract class BybitStreamBase<T> {

    private static final long PING_INTERVAL_MS = 20_000L;
    private static final long SILENCE_LIMIT_MS = 60_000L;
    private static final AtomicLong PING_SEQ = new AtomicLong();

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "bybit-streams");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The open (or opening) socket; null before connect and after disconnect.
     */
    protected volatile WebSocketClient socket;

    private volatile boolean wanted = false;
    private volatile long lastMessageAt = 0L;
    private ScheduledFuture<?> heartbeat;

    private final HealthCheckedConnection health = new HealthCheckedConnection() {
        @Override
        public void checkHealth() {
            BybitStreamBase.this.checkHealth();
        }

        @Override
        public String getName() {
            return BybitStreamBase.this.getName();
        }
    };

    protected abstract String getUrl();

    protected abstract void subscribe();

    protected abstract void onMessage(BybitWssResponse response);

    /**
     * Forgets which topics were sent; runs when the socket closes.
     */
    protected void clearSubscriptions() {
    }

    /**
     * Name of the stream in the logs.
     */
    protected String getStreamName() {
        return getClass().getSimpleName();
    }

    protected String getName() {
        return getStreamName();
    }

    /**
     * Prefix of the req_id of the stream's pings.
     */
    protected String getMessagePrefix() {
        return "";
    }

    protected String getIdPrefix() {
        return getMessagePrefix();
    }

    protected void initialize() {
        health.register();
    }

    protected void register() {
        initialize();
    }

    protected synchronized void connect() {
        wanted = true;
        if (heartbeat == null) {
            heartbeat = TIMER.scheduleAtFixedRate(this::beat, PING_INTERVAL_MS, PING_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
        openSocket();
    }

    protected synchronized void disconnect() {
        wanted = false;
        health.unregister();
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
        final WebSocketClient old = socket;
        socket = null;
        if (old != null) {
            old.close();
        }
        clearSubscriptions();
        AppLogger2.logger.info("Bybit " + getName() + " stream disconnected");
    }

    private synchronized void openSocket() {
        final WebSocketClient old = socket;
        if (old != null) {
            old.close();
        }
        lastMessageAt = System.currentTimeMillis();
        final WebSocketClient client = new WebSocketClient(URI.create(getUrl())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                if (BybitStreamBase.this.socket != this) return;
                lastMessageAt = System.currentTimeMillis();
                AppLogger2.logger.info("Bybit " + getName() + " stream open: " + getUrl());
                subscribe();
            }

            @Override
            public void onMessage(String message) {
                if (BybitStreamBase.this.socket != this) return;
                lastMessageAt = System.currentTimeMillis();
                handleText(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (BybitStreamBase.this.socket != this) return;
                clearSubscriptions();
                AppLogger2.logger.warn("Bybit " + getName() + " stream closed (" + code + " " + reason + ")");
            }

            @Override
            public void onError(Exception e) {
                AppLogger2.logger.warn("Bybit " + getName() + " stream error: " + e.getMessage());
            }

            @Override
            public void send(String text) {
                if (isOpen()) super.send(text);
            }
        };
        client.setDaemon(true);
        socket = client;
        client.connect();
    }

    private void handleText(String message) {
        try {
            final JsonNode node = BybitJson.MAPPER.readTree(message);
            if (node.hasNonNull("topic") && node.has("data")) {
                onMessage(BybitJson.MAPPER.treeToValue(node, BybitWssResponse.class));
            } else if (node.has("success") && !node.path("success").asBoolean()) {
                AppLogger2.logger.warn("Bybit " + getName() + " request refused: " + message);
            }
        } catch (Exception e) {
            AppLogger2.logger.warn("Bybit " + getName() + " message not handled: " + e.getMessage());
        }
    }

    private void beat() {
        final WebSocketClient current = socket;
        if (current != null && current.isOpen()) {
            try {
                Map<String, Object> ping = new LinkedHashMap<>();
                ping.put("req_id", getIdPrefix() + PING_SEQ.incrementAndGet());
                ping.put("op", "ping");
                current.send(BybitJson.MAPPER.writeValueAsString(ping));
            } catch (Exception e) {
                AppLogger2.logger.warn("Bybit " + getName() + " ping failed: " + e.getMessage());
            }
        }
        checkHealth();
    }

    private synchronized void checkHealth() {
        if (!wanted) return;
        final WebSocketClient current = socket;
        final boolean silent = System.currentTimeMillis() - lastMessageAt > SILENCE_LIMIT_MS;
        if (current == null || current.isClosed() || silent) {
            AppLogger2.logger.warn("Bybit " + getName() + " stream reconnecting");
            openSocket();
        }
    }
}
