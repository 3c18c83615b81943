/*
 * Stands in for dxFeed's endpoint, with one daemon thread that runs every listener call. The
 * connect method parses the address and opens a WebSocket from that thread. Incoming messages and
 * socket drops are queued back onto the same thread, so listeners never run concurrently.
 * Subscription changes reach the server only while CONNECTED, and each authorization sends every
 * subscription's full symbol set again.
 */
package com.dxfeed.api;

import com.dxfeed.event.candle.Candle;
import com.dxfeed.event.market.MarketEvent;
import com.dxfeed.event.market.Order;
import com.dxfeed.event.market.Side;
import com.dxfeed.event.market.TimeAndSale;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * STAND-IN for dxFeed's endpoint (dxFeed's API is not served by any registry here). It connects to
 * the address it is given, {@code [dxlink:]ws(s)://host:port/path[login=dxlink:TOKEN]}, over a
 * WebSocket, and speaks the stand-in's own small JSON messages:
 * <pre>
 * to the server   {"type":"AUTH","token":T}   (sent on open)
 *                 {"type":"FEED_SUBSCRIPTION","add"|"remove":[{"type":"TimeAndSale"|"Order"|"Candle","symbol":S}]}
 * from the server {"type":"AUTH_STATE","state":"AUTHORIZED"|"UNAUTHORIZED"}
 *                 {"type":"FEED_DATA","data":[{"eventType":..,"eventSymbol":..,fields}]}
 * </pre>
 * Fields: TimeAndSale time, price, size, aggressorSide (BUY/SELL), validTick, extendedTradingHours,
 * spreadLeg; Order index, side, price, size (0 removes it); Candle time, count, open, high, low,
 * close, volume. The state goes CONNECTING on connect, CONNECTED once authorized, back to
 * CONNECTING when the socket drops (then it connects again every second) and CLOSED on close.
 * State changes and events reach the listeners on the endpoint's one thread, in order.
 */
public class DXEndpoint {

    public enum State {
        NOT_CONNECTED, CONNECTING, CONNECTED, CLOSED
    }

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final long RECONNECT_MS = 1_000L;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "dxfeed-endpoint");
        thread.setDaemon(true);
        return thread;
    });
    private final List<PropertyChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final DXFeed feed = new DXFeed(this);
    private volatile State state = State.NOT_CONNECTED;
    private volatile Thread executorThread;
    private volatile WebSocketClient socket;
    private volatile URI uri;
    private volatile String token = "";

    protected DXEndpoint() {
        executor.execute(() -> executorThread = Thread.currentThread());
    }

    public static DXEndpoint create() {
        return new DXEndpoint();
    }

    public State getState() {
        return state;
    }

    public DXFeed getFeed() {
        return feed;
    }

    public void addStateChangeListener(PropertyChangeListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateChangeListener(PropertyChangeListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Connects to the address; the connection is made in the background.
     */
    public synchronized DXEndpoint connect(String address) {
        if (state == State.CLOSED) throw new IllegalStateException("Endpoint is closed");
        String text = address.trim();
        if (text.startsWith("dxlink:")) text = text.substring("dxlink:".length());
        String login = "";
        int properties = text.indexOf('[');
        if (properties >= 0) {
            int end = text.lastIndexOf(']');
            for (String property : text.substring(properties + 1, end > properties ? end : text.length()).split(",")) {
                if (property.startsWith("login=")) login = property.substring("login=".length());
            }
            text = text.substring(0, properties);
        }
        if (login.startsWith("dxlink:")) login = login.substring("dxlink:".length());
        closeSocket();
        // Only a ws or wss URI works here. Real dxFeed's connect also accepts plain host:port
        // addresses and comma-separated lists of them, which this stub passes to URI.create
        // unparsed.
        this.uri = URI.create(text);
        this.token = login;
        setState(State.CONNECTING);
        run(this::open);
        return this;
    }

    private void open() {
        if (state != State.CONNECTING || uri == null) return;
        WebSocketClient client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                ObjectNode auth = JSON.createObjectNode().put("type", "AUTH").put("token", token);
                send(auth.toString());
            }

            @Override
            public void onMessage(String message) {
                DXEndpoint.this.run(() -> received(this, message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                DXEndpoint.this.run(() -> dropped(this));
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        client.setDaemon(true);
        socket = client;
        client.connect();
    }

    private void received(WebSocketClient from, String message) {
        if (from != socket) return;
        try {
            JsonNode node = JSON.readTree(message);
            String type = node.path("type").asText();
            if ("AUTH_STATE".equals(type)) {
                if ("AUTHORIZED".equals(node.path("state").asText()) && state == State.CONNECTING) {
                    setState(State.CONNECTED);
                    for (DXFeedSubscription<?> subscription : feed.subscriptions()) {
                        sendSubscription(subscription.getEventType(), new ArrayList<>(subscription.getSymbols()), List.of());
                    }
                }
            } else if ("FEED_DATA".equals(type)) {
                List<Object> events = new ArrayList<>();
                for (JsonNode data : node.path("data")) {
                    MarketEvent event = event(data);
                    if (event != null) events.add(event);
                }
                if (!events.isEmpty()) feed.deliver(events);
            }
        } catch (Exception e) {
            // an unreadable message is skipped
        }
    }

    private void dropped(WebSocketClient from) {
        if (from != socket || state == State.CLOSED) return;
        socket = null;
        setState(State.CONNECTING);
        try {
            executor.schedule(this::open, RECONNECT_MS, TimeUnit.MILLISECONDS);
        } catch (java.util.concurrent.RejectedExecutionException closed) {
            // closed
        }
    }

    void sendSubscription(Class<?> eventType, List<String> added, List<String> removed) {
        WebSocketClient client = socket;
        if (state != State.CONNECTED || client == null || !client.isOpen()) return;
        for (String key : new String[]{"add", "remove"}) {
            List<String> symbols = key.equals("add") ? added : removed;
            if (symbols.isEmpty()) continue;
            ObjectNode message = JSON.createObjectNode().put("type", "FEED_SUBSCRIPTION");
            ArrayNode list = message.putArray(key);
            for (String symbol : symbols) {
                list.addObject().put("type", eventType.getSimpleName()).put("symbol", symbol);
            }
            client.send(message.toString());
        }
    }

    private static MarketEvent event(JsonNode data) {
        String symbol = data.path("eventSymbol").asText();
        switch (data.path("eventType").asText()) {
            case "TimeAndSale": {
                TimeAndSale tns = new TimeAndSale(symbol);
                tns.setTime(data.path("time").asLong());
                tns.setPrice(data.path("price").asDouble(Double.NaN));
                tns.setSizeAsDouble(data.path("size").asDouble(Double.NaN));
                tns.setAggressorSide(side(data.path("aggressorSide").asText()));
                tns.setValidTick(data.path("validTick").asBoolean(true));
                tns.setExtendedTradingHours(data.path("extendedTradingHours").asBoolean(false));
                tns.setSpreadLeg(data.path("spreadLeg").asBoolean(false));
                return tns;
            }
            case "Order": {
                Order order = new Order(symbol);
                order.setIndex(data.path("index").asLong());
                order.setOrderSide(side(data.path("side").asText()));
                order.setPrice(data.path("price").asDouble(Double.NaN));
                order.setSizeAsDouble(data.path("size").asDouble(Double.NaN));
                return order;
            }
            case "Candle": {
                Candle candle = new Candle(symbol);
                candle.setTime(data.path("time").asLong());
                candle.setCount(data.path("count").asLong());
                candle.setOpen(data.path("open").asDouble(Double.NaN));
                candle.setHigh(data.path("high").asDouble(Double.NaN));
                candle.setLow(data.path("low").asDouble(Double.NaN));
                candle.setClose(data.path("close").asDouble(Double.NaN));
                candle.setVolume(data.path("volume").asDouble(Double.NaN));
                return candle;
            }
            default:
                return null;
        }
    }

    private static Side side(String text) {
        return "BUY".equalsIgnoreCase(text) ? Side.BUY : "SELL".equalsIgnoreCase(text) ? Side.SELL : Side.UNDEFINED;
    }

    private void setState(State next) {
        State previous = state;
        if (previous == next) return;
        state = next;
        run(() -> {
            PropertyChangeEvent event = new PropertyChangeEvent(this, "state", previous, next);
            for (PropertyChangeListener listener : stateListeners) {
                listener.propertyChange(event);
            }
        });
    }

    /**
     * Runs a task on the endpoint's thread; after close nothing more runs.
     */
    private void run(Runnable task) {
        try {
            executor.execute(task);
        } catch (java.util.concurrent.RejectedExecutionException closed) {
            // closed
        }
    }

    private void closeSocket() {
        WebSocketClient client = socket;
        socket = null;
        if (client != null) client.close();
    }

    /**
     * Drops the connection and every subscribed symbol; the endpoint can connect again.
     */
    public synchronized void disconnectAndClear() {
        feed.clear();
        if (state == State.CLOSED) return;
        closeSocket();
        setState(State.NOT_CONNECTED);
    }

    /**
     * Closes the endpoint for good and waits until its listeners have had their last call (unless
     * called from one of them).
     */
    public void closeAndAwaitTermination() throws InterruptedException {
        synchronized (this) {
            if (state == State.CLOSED) return;
            closeSocket();
            setState(State.CLOSED);
            executor.shutdown();
        }
        if (Thread.currentThread() != executorThread) {
            executor.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    public void close() {
        synchronized (this) {
            if (state == State.CLOSED) return;
            closeSocket();
            setState(State.CLOSED);
            executor.shutdown();
        }
    }
}
