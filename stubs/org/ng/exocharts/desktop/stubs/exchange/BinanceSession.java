/*
 * Serves a Binance-style market-data socket and the matching REST calls from the local exchange's
 * books and trades. Streams are added by name from the address or by SUBSCRIBE messages. Trade and
 * liquidation callbacks push their events at once, while level changes are collected per depth
 * stream until tick sends them as one diff. The static rest method answers aggTrades, trades,
 * depth and, on futures, openInterest.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a Binance market-data socket
 * (spot or futures) and the Binance REST market calls.
 */
final class BinanceSession extends Session {

    private enum Kind { AGG_TRADE, TRADE, DEPTH, FORCE_ORDER }

    /**
     * One subscribed stream. A depth stream collects the levels changed since its last diff.
     */
    private static final class Stream {
        final String name;
        final Kind kind;
        final String symbol;
        final long intervalMs;
        long lastSentId;
        long lastFlushAt;
        final Set<BigDecimal> changedBids = new LinkedHashSet<>();
        final Set<BigDecimal> changedAsks = new LinkedHashSet<>();

        Stream(String name, Kind kind, String symbol, long intervalMs) {
            this.name = name;
            this.kind = kind;
            this.symbol = symbol;
            this.intervalMs = intervalMs;
        }
    }

    private final boolean futures;
    private final boolean combined;
    private final List<String> namedInAddress;
    private final LinkedHashMap<String, Stream> streams = new LinkedHashMap<>();

    BinanceSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId,
                   boolean combined, List<String> namedInAddress) {
        super(exchange, market, channel, connId);
        this.futures = market.protocol == LocalExchange.Protocol.BINANCE_FUTURES;
        this.combined = combined;
        this.namedInAddress = namedInAddress;
    }

    @Override
    void start() {
        for (String name : namedInAddress) subscribe(name);
    }

    @Override
    Set<String> topics() {
        return new LinkedHashSet<>(streams.keySet());
    }

    /**
     * The stream of a name, null when this market has no such stream.
     */
    private Stream parse(String name) {
        final int at = name.indexOf('@');
        if (at <= 0) return null;
        final String symbol = name.substring(0, at).toUpperCase(Locale.ROOT);
        return switch (name.substring(at + 1)) {
            case "aggTrade" -> new Stream(name, Kind.AGG_TRADE, symbol, 0L);
            case "trade" -> new Stream(name, Kind.TRADE, symbol, 0L);
            case "forceOrder" -> futures ? new Stream(name, Kind.FORCE_ORDER, symbol, 0L) : null;
            case "depth" -> new Stream(name, Kind.DEPTH, symbol, futures ? 250L : 1000L);
            case "depth@100ms" -> new Stream(name, Kind.DEPTH, symbol, 100L);
            case "depth@250ms" -> futures ? new Stream(name, Kind.DEPTH, symbol, 250L) : null;
            case "depth@500ms" -> futures ? new Stream(name, Kind.DEPTH, symbol, 500L) : null;
            case "depth@1000ms" -> futures ? null : new Stream(name, Kind.DEPTH, symbol, 1000L);
            default -> null;
        };
    }

    private boolean subscribe(String name) {
        final Stream stream = parse(name);
        if (stream == null) return false;
        if (streams.containsKey(name)) return true;
        if (stream.kind == Kind.DEPTH) {
            // the first diff continues from the book as it is now
            final SymbolMarket symbol = exchange.existing(stream.symbol);
            stream.lastSentId = symbol == null ? 0L : symbol.updateId;
            stream.lastFlushAt = System.currentTimeMillis();
        }
        streams.put(name, stream);
        return true;
    }

    @Override
    void onText(String text) {
        final ObjectNode reply = LocalExchange.JSON.createObjectNode();
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            reply.putObject("error").put("code", 3).put("msg", "Invalid JSON");
            reply.putNull("id");
            send(reply.toString());
            return;
        }
        final JsonNode id = request.get("id");
        final JsonNode params = request.path("params");
        switch (request.path("method").asText("")) {
            case "SUBSCRIBE" -> {
                String unknown = null;
                for (JsonNode param : params) {
                    if (!param.isTextual() || parse(param.asText()) == null) {
                        unknown = param.asText();
                        break;
                    }
                }
                if (!params.isArray() || unknown != null) {
                    reply.putObject("error").put("code", 2).put("msg", "Invalid request: unknown stream " + unknown);
                } else {
                    for (JsonNode param : params) subscribe(param.asText());
                    reply.putNull("result");
                }
            }
            case "UNSUBSCRIBE" -> {
                for (JsonNode param : params) streams.remove(param.asText());
                reply.putNull("result");
            }
            case "LIST_SUBSCRIPTIONS" -> {
                final ArrayNode result = reply.putArray("result");
                streams.keySet().forEach(result::add);
            }
            default -> reply.putObject("error").put("code", 2).put("msg", "Invalid request: unknown method");
        }
        reply.set("id", id == null ? NullNode.getInstance() : id);
        send(reply.toString());
    }

    private void push(Stream stream, ObjectNode event) {
        if (combined) {
            final ObjectNode wrapped = LocalExchange.JSON.createObjectNode();
            wrapped.put("stream", stream.name);
            wrapped.set("data", event);
            send(wrapped.toString());
        } else {
            send(event.toString());
        }
    }

    @Override
    void onTrade(SymbolMarket symbol, LocalExchange.Trade trade) {
        for (Stream stream : streams.values()) {
            if (!stream.symbol.equals(symbol.symbol)) continue;
            if (stream.kind == Kind.AGG_TRADE) {
                final ObjectNode event = LocalExchange.JSON.createObjectNode();
                // Each aggregate here carries exactly one trade, so f and l are both that trade's
                // id, whereas Binance can fold several fills at one price into one aggregate with
                // differing f and l.
                event.put("e", "aggTrade").put("E", System.currentTimeMillis()).put("s", symbol.symbol)
                        .put("a", trade.aggId()).put("p", trade.price().toPlainString()).put("q", trade.quantity().toPlainString())
                        .put("f", trade.id()).put("l", trade.id()).put("T", trade.time())
                        // the buyer is the maker when the taker sold
                        .put("m", trade.sell());
                if (!futures) event.put("M", true);
                push(stream, event);
            } else if (stream.kind == Kind.TRADE) {
                final ObjectNode event = LocalExchange.JSON.createObjectNode();
                event.put("e", "trade").put("E", System.currentTimeMillis()).put("s", symbol.symbol)
                        .put("t", trade.id()).put("p", trade.price().toPlainString()).put("q", trade.quantity().toPlainString())
                        .put("T", trade.time()).put("m", trade.sell());
                if (!futures) event.put("M", true);
                push(stream, event);
            }
        }
    }

    @Override
    void onLiquidation(SymbolMarket symbol, LocalExchange.Trade liquidation) {
        for (Stream stream : streams.values()) {
            // Every liquidation is pushed as it happens, with ap equal to p and both l and z equal
            // to q. Binance's forceOrder stream instead pushes at most the latest liquidation per
            // symbol in each 1000 ms, and nothing when none happened.
            if (stream.kind != Kind.FORCE_ORDER || !stream.symbol.equals(symbol.symbol)) continue;
            final ObjectNode event = LocalExchange.JSON.createObjectNode();
            event.put("e", "forceOrder").put("E", System.currentTimeMillis());
            final ObjectNode order = event.putObject("o");
            order.put("s", symbol.symbol).put("S", liquidation.sell() ? "SELL" : "BUY").put("o", "LIMIT").put("f", "IOC")
                    .put("q", liquidation.quantity().toPlainString()).put("p", liquidation.price().toPlainString())
                    .put("ap", liquidation.price().toPlainString()).put("X", "FILLED")
                    .put("l", liquidation.quantity().toPlainString()).put("z", liquidation.quantity().toPlainString())
                    .put("T", liquidation.time());
            push(stream, event);
        }
    }

    @Override
    void onLevel(SymbolMarket symbol, boolean bid, BigDecimal price) {
        for (Stream stream : streams.values()) {
            if (stream.kind != Kind.DEPTH || !stream.symbol.equals(symbol.symbol)) continue;
            (bid ? stream.changedBids : stream.changedAsks).add(price);
        }
    }

    @Override
    void onOpenInterest(SymbolMarket symbol) {
        // Binance gives the open interest over REST only
    }

    /**
     * A depth stream whose interval has passed sends one diff of every level changed since its
     * last one: U = its last u + 1, u = the book's update id, pu (futures) = its last u.
     */
    @Override
    void tick(long now) {
        for (Stream stream : streams.values()) {
            if (stream.kind != Kind.DEPTH) continue;
            if (stream.changedBids.isEmpty() && stream.changedAsks.isEmpty()) continue;
            if (now - stream.lastFlushAt < stream.intervalMs) continue;
            final SymbolMarket symbol = exchange.existing(stream.symbol);
            if (symbol == null) continue;
            final ObjectNode event = LocalExchange.JSON.createObjectNode();
            event.put("e", "depthUpdate").put("E", now);
            if (futures) event.put("T", now);
            event.put("s", symbol.symbol).put("U", stream.lastSentId + 1).put("u", symbol.updateId);
            if (futures) event.put("pu", stream.lastSentId);
            levels(event.putArray("b"), symbol, true, stream.changedBids);
            levels(event.putArray("a"), symbol, false, stream.changedAsks);
            stream.lastSentId = symbol.updateId;
            stream.lastFlushAt = now;
            stream.changedBids.clear();
            stream.changedAsks.clear();
            push(stream, event);
        }
    }

    private static void levels(ArrayNode into, SymbolMarket symbol, boolean bid, Set<BigDecimal> prices) {
        final TreeSet<BigDecimal> sorted = new TreeSet<>(bid ? Comparator.<BigDecimal>reverseOrder() : Comparator.<BigDecimal>naturalOrder());
        sorted.addAll(prices);
        for (BigDecimal price : sorted) {
            into.addArray().add(price.toPlainString()).add(symbol.quantityAt(bid, price).toPlainString());
        }
    }

    // ------------------------------------------------------------------ REST

    /**
     * A REST market call: endpoint is the path after /api/v3/ (spot) or /fapi/v1/, /dapi/v1/
     * (futures).
     */
    static LocalExchange.Reply rest(LocalExchange exchange, boolean futures, String endpoint, Map<String, String> params) {
        if (!endpoint.equals("aggTrades") && !endpoint.equals("trades") && !endpoint.equals("depth")
                && !(futures && endpoint.equals("openInterest"))) {
            return error(404, -1, "Unknown endpoint " + endpoint);
        }
        final String name = params.get("symbol");
        if (name == null || name.isBlank()) {
            return error(400, -1102, "Mandatory parameter 'symbol' was not sent, was empty/null, or malformed.");
        }
        final SymbolMarket symbol = exchange.existing(name);
        if (symbol == null) return error(400, -1121, "Invalid symbol.");
        try {
            return switch (endpoint) {
                case "aggTrades" -> aggTrades(futures, symbol, params);
                case "trades" -> trades(futures, symbol, params);
                case "depth" -> depth(futures, symbol, params);
                default -> openInterest(symbol);
            };
        } catch (NumberFormatException e) {
            return error(400, -1100, "Illegal characters found in a parameter.");
        }
    }

    private static LocalExchange.Reply aggTrades(boolean futures, SymbolMarket symbol, Map<String, String> params) {
        final ArrayNode list = LocalExchange.JSON.createArrayNode();
        for (LocalExchange.Trade trade : symbol.trades(number(params, "startTime"), number(params, "endTime"),
                number(params, "fromId"), limit(params, 500, 1000))) {
            final ObjectNode item = list.addObject();
            item.put("a", trade.aggId()).put("p", trade.price().toPlainString()).put("q", trade.quantity().toPlainString())
                    .put("f", trade.id()).put("l", trade.id()).put("T", trade.time()).put("m", trade.sell());
            if (!futures) item.put("M", true);
        }
        return new LocalExchange.Reply(200, list.toString());
    }

    private static LocalExchange.Reply trades(boolean futures, SymbolMarket symbol, Map<String, String> params) {
        final ArrayNode list = LocalExchange.JSON.createArrayNode();
        for (LocalExchange.Trade trade : symbol.trades(null, null, null, limit(params, 500, 1000))) {
            final ObjectNode item = list.addObject();
            item.put("id", trade.id()).put("price", trade.price().toPlainString()).put("qty", trade.quantity().toPlainString())
                    .put("quoteQty", trade.price().multiply(trade.quantity()).toPlainString())
                    .put("time", trade.time()).put("isBuyerMaker", trade.sell());
            if (!futures) item.put("isBestMatch", true);
        }
        return new LocalExchange.Reply(200, list.toString());
    }

    private static LocalExchange.Reply depth(boolean futures, SymbolMarket symbol, Map<String, String> params) {
        // Both markets default to 100 levels here and clamp any requested limit into range.
        // Binance futures defaults to 500 and lists only 5, 10, 20, 50, 100, 500 and 1000 as valid
        // limits.
        final int limit = limit(params, 100, futures ? 1000 : 5000);
        final ObjectNode answer = LocalExchange.JSON.createObjectNode();
        answer.put("lastUpdateId", symbol.updateId);
        if (futures) {
            final long now = System.currentTimeMillis();
            answer.put("E", now).put("T", now);
        }
        final ArrayNode bids = answer.putArray("bids");
        for (Map.Entry<BigDecimal, BigDecimal> level : symbol.top(true, limit)) {
            bids.addArray().add(level.getKey().toPlainString()).add(level.getValue().toPlainString());
        }
        final ArrayNode asks = answer.putArray("asks");
        for (Map.Entry<BigDecimal, BigDecimal> level : symbol.top(false, limit)) {
            asks.addArray().add(level.getKey().toPlainString()).add(level.getValue().toPlainString());
        }
        return new LocalExchange.Reply(200, answer.toString());
    }

    private static LocalExchange.Reply openInterest(SymbolMarket symbol) {
        final ObjectNode answer = LocalExchange.JSON.createObjectNode();
        answer.put("openInterest", symbol.openInterest == null ? "0" : symbol.openInterest.toPlainString());
        answer.put("symbol", symbol.symbol);
        answer.put("time", symbol.openInterest == null ? System.currentTimeMillis() : symbol.openInterestTime);
        return new LocalExchange.Reply(200, answer.toString());
    }

    private static Long number(Map<String, String> params, String name) {
        final String value = params.get(name);
        return value == null || value.isBlank() ? null : Long.parseLong(value.strip());
    }

    private static int limit(Map<String, String> params, int fallback, int max) {
        final Long limit = number(params, "limit");
        if (limit == null) return fallback;
        return (int) Math.max(1, Math.min(max, limit));
    }

    private static LocalExchange.Reply error(int status, int code, String msg) {
        final ObjectNode answer = LocalExchange.JSON.createObjectNode();
        answer.put("code", code).put("msg", msg);
        return new LocalExchange.Reply(status, answer.toString());
    }
}
