package org.ng.exocharts.desktop.stubs.dxfeed;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * LOCAL REPLACEMENT FEED, NOT dxFeed. dxFeed's servers can't be reached from here, so this small
 * feed runs on 127.0.0.1 and speaks the JSON messages of the stand-in {@code com.dxfeed.api.DXEndpoint}
 * (see there): it authorizes any login, takes subscriptions to TimeAndSale and Order events and
 * sends the events of its own trades and order book to their subscribers. It keeps each symbol's
 * orders, so a new Order subscriber first gets every order standing. It also writes the instrument
 * list the program loads ({@code exo.dxFeed.pairs}).
 *
 * <h2>Feed format</h2>
 * One command a line; blank lines and lines starting with # are skipped.
 * <pre>
 * instrument SYMBOL TYPE INCREMENT                 e.g. instrument AAPL STOCK 0.01
 * trade SYMBOL buy|sell PRICE SIZE [TIME_MS]       a trade; the side is the aggressor's
 * order SYMBOL INDEX bid|ask PRICE SIZE            add or change order INDEX; size 0 removes it
 * sleep MS                                         pause the feed
 * </pre>
 * {@code main [--port N] [FEED_FILE | -]} starts it, prints the settings that point the program at
 * it and plays the feed (stdin with - or no file). A test calls {@link #start(int)} and
 * {@link #applySettings()}, then the Java calls of the same names.
 */
public final class LocalDxFeed implements AutoCloseable {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final Server server;
    private final Path instrumentFile;
    private final Map<String, ObjectNode> instruments = new LinkedHashMap<>();
    private final Map<String, Map<Long, ObjectNode>> orders = new ConcurrentHashMap<>();
    private final Map<WebSocket, Set<String>> subscribed = new ConcurrentHashMap<>();

    private LocalDxFeed(int port) throws IOException {
        instrumentFile = Files.createTempFile("dxfeed-instruments", ".json");
        instrumentFile.toFile().deleteOnExit();
        writeInstruments();
        server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setReuseAddr(true);
        server.setDaemon(true);
        server.start();
        try {
            server.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the feed on a port of 127.0.0.1 (0 = any free one).
     */
    public static LocalDxFeed start(int port) throws IOException {
        return new LocalDxFeed(port);
    }

    public int port() {
        return server.getPort();
    }

    /**
     * The settings that point the program at this feed.
     */
    public Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("exo.dxFeed.ws", "dxlink:ws://127.0.0.1:" + port() + "/realtime");
        settings.put("exo.dxFeed.pairs", instrumentFile.toString());
        return settings;
    }

    public LocalDxFeed applySettings() {
        settings().forEach(System::setProperty);
        return this;
    }

    /**
     * What the clients subscribed, as "Type:SYMBOL".
     */
    public Set<String> subscriptions() {
        Set<String> all = new TreeSet<>();
        subscribed.values().forEach(all::addAll);
        return all;
    }

    public synchronized LocalDxFeed instrument(String symbol, String type, String priceIncrements) throws IOException {
        instruments.put(symbol, JSON.createObjectNode().put("symbol", symbol).put("type", type).put("opol", "")
                .put("priceIncrements", priceIncrements));
        writeInstruments();
        return this;
    }

    public void trade(String symbol, String side, double price, double size, long time) {
        ObjectNode event = JSON.createObjectNode().put("eventType", "TimeAndSale").put("eventSymbol", symbol)
                .put("time", time).put("price", price).put("size", size).put("aggressorSide", side.toUpperCase())
                .put("validTick", true);
        send("TimeAndSale:" + symbol, List.of(event));
    }

    public void trade(String symbol, String side, double price, double size) {
        trade(symbol, side, price, size, System.currentTimeMillis());
    }

    /**
     * Adds or changes an order of the book; size 0 removes it.
     */
    public void order(String symbol, long index, String side, double price, double size) {
        ObjectNode event = JSON.createObjectNode().put("eventType", "Order").put("eventSymbol", symbol).put("index", index)
                .put("side", "bid".equalsIgnoreCase(side) || "buy".equalsIgnoreCase(side) ? "BUY" : "SELL")
                .put("price", price).put("size", size);
        Map<Long, ObjectNode> book = orders.computeIfAbsent(symbol, s -> new ConcurrentHashMap<>());
        if (size > 0) book.put(index, event);
        else book.remove(index);
        send("Order:" + symbol, List.of(event));
    }

    /**
     * Plays one feed command.
     */
    public void feed(String line) throws IOException, InterruptedException {
        String[] p = line.trim().split("\\s+");
        if (p.length == 0 || p[0].isEmpty() || p[0].startsWith("#")) return;
        switch (p[0]) {
            case "instrument" -> instrument(p[1], p[2], p[3]);
            case "trade" -> trade(p[1], p[2], Double.parseDouble(p[3]), Double.parseDouble(p[4]),
                    p.length > 5 ? Long.parseLong(p[5]) : System.currentTimeMillis());
            case "order" -> order(p[1], Long.parseLong(p[2]), p[3], Double.parseDouble(p[4]), Double.parseDouble(p[5]));
            case "sleep" -> Thread.sleep(Long.parseLong(p[1]));
            default -> throw new IllegalArgumentException("Unknown command: " + line);
        }
    }

    private void send(String key, List<ObjectNode> events) {
        ObjectNode message = JSON.createObjectNode().put("type", "FEED_DATA");
        ArrayNode data = message.putArray("data");
        events.forEach(data::add);
        String text = message.toString();
        subscribed.forEach((socket, keys) -> {
            if (keys.contains(key) && socket.isOpen()) socket.send(text);
        });
    }

    private synchronized void writeInstruments() throws IOException {
        ObjectNode root = JSON.createObjectNode();
        ArrayNode list = root.putArray("localList");
        instruments.values().forEach(list::add);
        Files.writeString(instrumentFile, root.toString());
    }

    @Override
    public void close() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            Files.deleteIfExists(instrumentFile);
        } catch (IOException ignored) {
        }
    }

    private final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Server(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            subscribed.put(conn, ConcurrentHashMap.newKeySet());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            subscribed.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                JsonNode node = JSON.readTree(message);
                switch (node.path("type").asText()) {
                    case "AUTH" -> conn.send(JSON.createObjectNode().put("type", "AUTH_STATE").put("state", "AUTHORIZED").toString());
                    case "FEED_SUBSCRIPTION" -> {
                        Set<String> keys = subscribed.computeIfAbsent(conn, c -> ConcurrentHashMap.newKeySet());
                        for (JsonNode item : node.path("remove")) {
                            keys.remove(item.path("type").asText() + ":" + item.path("symbol").asText());
                        }
                        for (JsonNode item : node.path("add")) {
                            String key = item.path("type").asText() + ":" + item.path("symbol").asText();
                            if (!keys.add(key) || !key.startsWith("Order:")) continue;
                            Map<Long, ObjectNode> book = orders.get(item.path("symbol").asText());
                            if (book != null && !book.isEmpty()) {
                                ObjectNode snapshot = JSON.createObjectNode().put("type", "FEED_DATA");
                                book.values().forEach(snapshot.putArray("data")::add);
                                conn.send(snapshot.toString());
                            }
                        }
                    }
                    default -> { }
                }
            } catch (IOException ignored) {
                // an unreadable message is skipped
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        String file = null;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[++i]);
            else file = args[i];
        }
        LocalDxFeed feed = start(port);
        StringBuilder options = new StringBuilder();
        feed.settings().forEach((k, v) -> options.append(" -D").append(k).append('=').append(v));
        System.out.println("dxFeed local feed on 127.0.0.1:" + feed.port() + "; start the program with");
        System.out.println("JAVA_TOOL_OPTIONS=\"" + options.toString().trim() + "\" ./start.sh");
        try (BufferedReader in = file == null || "-".equals(file)
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Path.of(file))) {
            for (String line; (line = in.readLine()) != null; ) feed.feed(line);
        }
        Thread.currentThread().join();
    }
}
