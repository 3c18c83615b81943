/*
 * Serves one Bybit public socket category plus the Bybit REST market calls, all built from the
 * local exchange's SymbolMarket books and trades. Each subscribed topic name is parsed into a
 * Topic, which keeps the book levels or ticker fields last sent so that later messages can be
 * deltas. Trades and liquidations are sent at once, while level and open-interest events only mark
 * book and ticker topics as changed. tick then sends those topics when their push period allows.
 * Each REST reply is wrapped in Bybit's retCode/retMsg/result envelope.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a Bybit v5 public socket of
 * one category (inverse, linear or spot) and the Bybit REST market calls.
 */
final class BybitSession extends Session {

    /**
     * An orderbook.1 topic sends its snapshot again after this long without a change.
     */
    static final long LEVEL1_REPEAT_MS = 3_000L;

    private enum Kind { TRADE, BOOK, LIQUIDATION, ALL_LIQUIDATION, TICKER }

    /**
     * One subscribed topic. A book topic keeps the view of the book it last sent, a ticker topic
     * the fields it last sent.
     */
    private static final class Topic {
        final String name;
        final Kind kind;
        final String symbol;
        final int depth;
        final TreeMap<BigDecimal, BigDecimal> sentBids = new TreeMap<>(Comparator.reverseOrder());
        final TreeMap<BigDecimal, BigDecimal> sentAsks = new TreeMap<>();
        final LinkedHashMap<String, String> sentFields = new LinkedHashMap<>();
        boolean changed;
        long u;
        long lastSentAt;

        Topic(String name, Kind kind, String symbol, int depth) {
            this.name = name;
            this.kind = kind;
            this.symbol = symbol;
            this.depth = depth;
        }
    }

    private final boolean spot;
    private final LinkedHashMap<String, Topic> topics = new LinkedHashMap<>();

    BybitSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
        this.spot = "spot".equals(market.category);
    }

    @Override
    Set<String> topics() {
        return new LinkedHashSet<>(topics.keySet());
    }

    /**
     * The topic of a name, null when this category has no such topic.
     */
    private Topic parse(String name) {
        final String[] parts = name.split("\\.");
        if (parts.length == 2 && !parts[1].isEmpty()) {
            return switch (parts[0]) {
                case "publicTrade" -> new Topic(name, Kind.TRADE, parts[1], 0);
                case "tickers" -> new Topic(name, Kind.TICKER, parts[1], 0);
                case "liquidation" -> spot ? null : new Topic(name, Kind.LIQUIDATION, parts[1], 0);
                case "allLiquidation" -> spot ? null : new Topic(name, Kind.ALL_LIQUIDATION, parts[1], 0);
                default -> null;
            };
        }
        if (parts.length == 3 && parts[0].equals("orderbook") && !parts[2].isEmpty()) {
            return switch (parts[1]) {
                case "1", "50", "200", "1000" -> new Topic(name, Kind.BOOK, parts[2], Integer.parseInt(parts[1]));
                case "500" -> spot ? null : new Topic(name, Kind.BOOK, parts[2], 500);
                default -> null;
            };
        }
        return null;
    }

    @Override
    void onText(String text) {
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            send(reply(null, "", false, "error:json parse failed").toString());
            return;
        }
        final String op = request.path("op").asText("");
        final JsonNode reqId = request.get("req_id");
        switch (op) {
            case "ping" -> send(reply(reqId, op, true, "pong").toString());
            case "subscribe" -> {
                final List<String> errors = new ArrayList<>();
                final List<Topic> added = new ArrayList<>();
                for (JsonNode arg : request.path("args")) {
                    final Topic topic = parse(arg.asText());
                    if (topic == null) {
                        errors.add("handler not found,topic:" + arg.asText());
                    } else if (topics.containsKey(topic.name)) {
                        errors.add("already subscribed,topic:" + topic.name);
                    } else {
                        topics.put(topic.name, topic);
                        added.add(topic);
                    }
                }
                send(reply(reqId, op, errors.isEmpty(), errors.isEmpty() ? (spot ? "subscribe" : "") : "error:" + String.join(";", errors)).toString());
                final long now = System.currentTimeMillis();
                for (Topic topic : added) {
                    if (topic.kind == Kind.BOOK) sendBook(topic, true, now);
                    if (topic.kind == Kind.TICKER) sendTicker(topic, true, now);
                }
            }
            case "unsubscribe" -> {
                for (JsonNode arg : request.path("args")) topics.remove(arg.asText());
                send(reply(reqId, op, true, spot ? "unsubscribe" : "").toString());
            }
            default -> send(reply(reqId, op, false, "error:unknown op " + op).toString());
        }
    }

    private ObjectNode reply(JsonNode reqId, String op, boolean success, String retMsg) {
        final ObjectNode reply = LocalExchange.JSON.createObjectNode();
        reply.put("success", success).put("ret_msg", retMsg).put("conn_id", connId);
        if (reqId != null) reply.set("req_id", reqId);
        reply.put("op", op);
        return reply;
    }

    private ObjectNode message(Topic topic, String type, long now) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode();
        message.put("topic", topic.name).put("type", type).put("ts", now);
        return message;
    }

    @Override
    void onTrade(SymbolMarket symbol, LocalExchange.Trade trade) {
        final long now = System.currentTimeMillis();
        for (Topic topic : topics.values()) {
            if (!topic.symbol.equals(symbol.symbol)) continue;
            if (topic.kind == Kind.TICKER) topic.changed = true;
            if (topic.kind != Kind.TRADE) continue;
            final ObjectNode message = message(topic, "snapshot", now);
            message.putArray("data").addObject()
                    .put("T", trade.time()).put("s", symbol.symbol).put("S", trade.sell() ? "Sell" : "Buy")
                    .put("v", trade.quantity().toPlainString()).put("p", trade.price().toPlainString())
                    .put("L", symbol.tickDirection).put("i", String.valueOf(trade.id())).put("BT", false);
            send(message.toString());
        }
    }

    /**
     * Bybit names the side of the liquidated position: a sell order closes a long, "Buy".
     */
    @Override
    void onLiquidation(SymbolMarket symbol, LocalExchange.Trade liquidation) {
        final long now = System.currentTimeMillis();
        final String side = liquidation.sell() ? "Buy" : "Sell";
        for (Topic topic : topics.values()) {
            if (!topic.symbol.equals(symbol.symbol)) continue;
            if (topic.kind == Kind.LIQUIDATION) {
                final ObjectNode message = message(topic, "snapshot", now);
                message.putObject("data").put("updatedTime", liquidation.time()).put("symbol", symbol.symbol)
                        .put("side", side).put("size", liquidation.quantity().toPlainString())
                        .put("price", liquidation.price().toPlainString());
                send(message.toString());
            } else if (topic.kind == Kind.ALL_LIQUIDATION) {
                final ObjectNode message = message(topic, "snapshot", now);
                message.putArray("data").addObject().put("T", liquidation.time()).put("s", symbol.symbol)
                        .put("S", side).put("v", liquidation.quantity().toPlainString())
                        .put("p", liquidation.price().toPlainString());
                send(message.toString());
            }
        }
    }

    @Override
    void onLevel(SymbolMarket symbol, boolean bid, BigDecimal price) {
        for (Topic topic : topics.values()) {
            if ((topic.kind == Kind.BOOK || topic.kind == Kind.TICKER) && topic.symbol.equals(symbol.symbol)) topic.changed = true;
        }
    }

    @Override
    void onOpenInterest(SymbolMarket symbol) {
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.TICKER && topic.symbol.equals(symbol.symbol)) topic.changed = true;
        }
    }

    /**
     * Books go out at Bybit's push periods (level 1 every 10 ms, 50 levels every 20 ms, 200 every
     * 100 ms, deeper every 200 ms), the level-1 book first; tickers as they change.
     */
    @Override
    void tick(long now) {
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.BOOK && topic.depth == 1) {
                if (topic.changed) {
                    topic.changed = false;
                    sendBook(topic, false, now);
                } else if (now - topic.lastSentAt >= LEVEL1_REPEAT_MS) {
                    sendBook(topic, true, now);
                }
            }
        }
        for (Topic topic : topics.values()) {
            if (topic.kind == Kind.BOOK && topic.depth > 1 && topic.changed && now - topic.lastSentAt >= pushPeriod(topic.depth)) {
                topic.changed = false;
                sendBook(topic, false, now);
            } else if (topic.kind == Kind.TICKER && topic.changed) {
                topic.changed = false;
                sendTicker(topic, false, now);
            }
        }
    }

    private static long pushPeriod(int depth) {
        if (depth <= 1) return 10L;
        if (depth <= 50) return 20L;
        if (depth <= 200) return 100L;
        return 200L;
    }

    /**
     * A snapshot of the best depth levels, or the delta from the view last sent to the view now
     * (levels gone out of it go out with quantity 0). Depth 1 always sends snapshots.
     */
    private void sendBook(Topic topic, boolean snapshot, long now) {
        final SymbolMarket symbol = exchange.existing(topic.symbol);
        final TreeMap<BigDecimal, BigDecimal> bids = new TreeMap<>(Comparator.reverseOrder());
        final TreeMap<BigDecimal, BigDecimal> asks = new TreeMap<>();
        if (symbol != null) {
            symbol.top(true, topic.depth).forEach(level -> bids.put(level.getKey(), level.getValue()));
            symbol.top(false, topic.depth).forEach(level -> asks.put(level.getKey(), level.getValue()));
        }
        if (!snapshot && bids.equals(topic.sentBids) && asks.equals(topic.sentAsks)) return;
        final boolean full = snapshot || topic.depth == 1;
        final ObjectNode message = message(topic, full ? "snapshot" : "delta", now);
        final ObjectNode data = message.putObject("data");
        data.put("s", topic.symbol);
        final ArrayNode b = data.putArray("b");
        final ArrayNode a = data.putArray("a");
        if (full) {
            bids.forEach((price, quantity) -> b.addArray().add(price.toPlainString()).add(quantity.toPlainString()));
            asks.forEach((price, quantity) -> a.addArray().add(price.toPlainString()).add(quantity.toPlainString()));
        } else {
            delta(b, topic.sentBids, bids, Comparator.reverseOrder());
            delta(a, topic.sentAsks, asks, Comparator.naturalOrder());
        }
        data.put("u", ++topic.u).put("seq", symbol == null ? 0L : symbol.updateId);
        message.put("cts", now);
        topic.sentBids.clear();
        topic.sentBids.putAll(bids);
        topic.sentAsks.clear();
        topic.sentAsks.putAll(asks);
        topic.lastSentAt = now;
        send(message.toString());
    }

    private static void delta(ArrayNode into, TreeMap<BigDecimal, BigDecimal> sent, TreeMap<BigDecimal, BigDecimal> now,
                              Comparator<BigDecimal> order) {
        final TreeMap<BigDecimal, BigDecimal> changes = new TreeMap<>(order);
        sent.forEach((price, quantity) -> {
            if (!now.containsKey(price)) changes.put(price, BigDecimal.ZERO);
        });
        now.forEach((price, quantity) -> {
            final BigDecimal before = sent.get(price);
            if (before == null || before.compareTo(quantity) != 0) changes.put(price, quantity);
        });
        changes.forEach((price, quantity) -> into.addArray().add(price.toPlainString()).add(quantity.toPlainString()));
    }

    /**
     * The ticker's fields now: last price, the index (and mark) price taken as the last price, the
     * open interest and, off spot, the best levels. Fields without a value are left out.
     */
    private LinkedHashMap<String, String> tickerFields(String name) {
        // The ticker carries only symbol, prices, open interest and best levels, whereas a Bybit
        // ticker also carries fields such as the 24-hour price, volume and turnover, and, for
        // derivatives, the funding rate.
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("symbol", name);
        final SymbolMarket symbol = exchange.existing(name);
        if (symbol == null) return fields;
        final LocalExchange.Trade last = symbol.lastTrade();
        if (spot) {
            if (last != null) {
                fields.put("lastPrice", last.price().toPlainString());
                fields.put("usdIndexPrice", last.price().toPlainString());
            }
            return fields;
        }
        if (last != null) {
            fields.put("tickDirection", symbol.tickDirection);
            fields.put("lastPrice", last.price().toPlainString());
            // Index and mark price are copied from the last trade here, unlike Bybit, where the
            // index price comes from spot prices on several exchanges and the mark price is
            // computed separately.
            fields.put("indexPrice", last.price().toPlainString());
            fields.put("markPrice", last.price().toPlainString());
        }
        if (symbol.openInterest != null) fields.put("openInterest", symbol.openInterest.toPlainString());
        if (!symbol.bids.isEmpty()) {
            fields.put("bid1Price", symbol.bids.firstKey().toPlainString());
            fields.put("bid1Size", symbol.bids.firstEntry().getValue().toPlainString());
        }
        if (!symbol.asks.isEmpty()) {
            fields.put("ask1Price", symbol.asks.firstKey().toPlainString());
            fields.put("ask1Size", symbol.asks.firstEntry().getValue().toPlainString());
        }
        return fields;
    }

    /**
     * Spot tickers are snapshots; the others send a snapshot on subscribe, then deltas of the
     * fields that changed.
     */
    private void sendTicker(Topic topic, boolean snapshot, long now) {
        final LinkedHashMap<String, String> fields = tickerFields(topic.symbol);
        final LinkedHashMap<String, String> changed = new LinkedHashMap<>();
        fields.forEach((key, value) -> {
            if (!Objects.equals(topic.sentFields.get(key), value)) changed.put(key, value);
        });
        if (!snapshot && changed.isEmpty()) return;
        final boolean full = snapshot || spot;
        final ObjectNode message = message(topic, full ? "snapshot" : "delta", now);
        final ObjectNode data = message.putObject("data");
        data.put("symbol", topic.symbol);
        (full ? fields : changed).forEach((key, value) -> {
            if (!key.equals("symbol")) data.put(key, value);
        });
        final SymbolMarket symbol = exchange.existing(topic.symbol);
        message.put("cs", symbol == null ? 0L : symbol.updateId);
        topic.sentFields.clear();
        topic.sentFields.putAll(fields);
        send(message.toString());
    }

    // ------------------------------------------------------------------ REST

    /**
     * A REST market call: endpoint is the path after /v5/market/.
     */
    static LocalExchange.Reply rest(LocalExchange exchange, String endpoint, Map<String, String> params) {
        if (endpoint.equals("risk-limit")) return riskLimit(exchange, params);
        if (endpoint.equals("instruments-info")) return instrumentsInfo(exchange, params);
        if (!endpoint.equals("recent-trade") && !endpoint.equals("orderbook")) {
            return new LocalExchange.Reply(404, "{}");
        }
        final String category = params.getOrDefault("category", "");
        if (!category.equals("spot") && !category.equals("linear") && !category.equals("inverse")) {
            return envelope(10001, "params error: category invalid", null);
        }
        final SymbolMarket symbol = exchange.existing(params.get("symbol"));
        if (symbol == null) return envelope(10001, "params error: Symbol Invalid", null);
        final boolean spot = category.equals("spot");
        final int limit;
        try {
            limit = endpoint.equals("recent-trade")
                    ? limit(params, spot ? 60 : 500, spot ? 60 : 1000)
                    : limit(params, spot ? 1 : 25, spot ? 200 : 500);
        } catch (NumberFormatException e) {
            return envelope(10001, "params error: limit invalid", null);
        }
        final ObjectNode result = LocalExchange.JSON.createObjectNode();
        if (endpoint.equals("recent-trade")) {
            result.put("category", category);
            final ArrayNode list = result.putArray("list");
            for (LocalExchange.Trade trade : symbol.recentTradesNewestFirst(limit)) {
                list.addObject().put("execId", String.valueOf(trade.id())).put("symbol", symbol.symbol)
                        .put("price", trade.price().toPlainString()).put("size", trade.quantity().toPlainString())
                        .put("side", trade.sell() ? "Sell" : "Buy").put("time", String.valueOf(trade.time()))
                        .put("isBlockTrade", false);
            }
        } else {
            final long now = System.currentTimeMillis();
            result.put("s", symbol.symbol);
            final ArrayNode b = result.putArray("b");
            symbol.top(true, limit).forEach(level -> b.addArray().add(level.getKey().toPlainString()).add(level.getValue().toPlainString()));
            final ArrayNode a = result.putArray("a");
            symbol.top(false, limit).forEach(level -> a.addArray().add(level.getKey().toPlainString()).add(level.getValue().toPlainString()));
            result.put("ts", now).put("u", symbol.updateId).put("seq", symbol.updateId).put("cts", now);
        }
        return envelope(0, "OK", result);
    }

    /**
     * The highest leverage of a derivative symbol on this exchange.
     */
    static final BigDecimal MAX_LEVERAGE = BigDecimal.valueOf(100);

    /**
     * GET /v5/market/risk-limit?category=linear|inverse&symbol=: the symbol's one risk tier, whose
     * maxLeverage is {@link #MAX_LEVERAGE}.
     */
    private static LocalExchange.Reply riskLimit(LocalExchange exchange, Map<String, String> params) {
        final String category = params.getOrDefault("category", "");
        if (!category.equals("linear") && !category.equals("inverse")) {
            return envelope(10001, "params error: category invalid", null);
        }
        final SymbolMarket symbol = exchange.existing(params.get("symbol"));
        if (symbol == null) return envelope(10001, "params error: Symbol Invalid", null);
        final ObjectNode result = LocalExchange.JSON.createObjectNode();
        result.put("category", category);
        // Only one risk tier is listed here, whereas Bybit's risk-limit endpoint lists a symbol's
        // several tiers, each with its own limit and maxLeverage.
        result.putArray("list").addObject().put("id", 1).put("symbol", symbol.symbol).put("isLowestRisk", 1)
                .put("maxLeverage", MAX_LEVERAGE.toPlainString());
        return envelope(0, "OK", result);
    }

    /**
     * Quantities of every symbol move in steps of this size.
     */
    static final BigDecimal LOT_SIZE = new BigDecimal("0.001");

    /**
     * GET /v5/market/instruments-info?category=&symbol=: the symbol's tick size (its lowest price),
     * lot size {@link #LOT_SIZE}, a highest price of a million ticks, and base and quote coin read
     * from a symbol ending in USDT or USD. Without a symbol, spot lists every symbol so.
     */
    private static LocalExchange.Reply instrumentsInfo(LocalExchange exchange, Map<String, String> params) {
        final String category = params.getOrDefault("category", "");
        if (!category.equals("spot") && !category.equals("linear") && !category.equals("inverse")) {
            return envelope(10001, "params error: category invalid", null);
        }
        // A missing symbol lists every market only for spot here, while Bybit also lists every
        // instrument for linear and inverse when no symbol is given.
        final boolean all = category.equals("spot") && params.get("symbol") == null;
        final SymbolMarket one = exchange.existing(params.get("symbol"));
        if (one == null && !all) return envelope(10001, "params error: Symbol Invalid", null);
        final ObjectNode result = LocalExchange.JSON.createObjectNode();
        result.put("category", category);
        final ArrayNode list = result.putArray("list");
        for (SymbolMarket symbol : all ? exchange.markets() : List.of(one)) {
            final String quote = symbol.symbol.endsWith("USDT") ? "USDT" : "USD";
            final ObjectNode entry = list.addObject().put("symbol", symbol.symbol).put("status", "Trading")
                    .put("baseCoin", symbol.symbol.substring(0, symbol.symbol.length() - quote.length())).put("quoteCoin", quote);
            entry.putObject("priceFilter").put("tickSize", symbol.tickSize.toPlainString())
                    .put("minPrice", symbol.tickSize.toPlainString())
                    .put("maxPrice", symbol.tickSize.scaleByPowerOfTen(6).toPlainString());
            // Every symbol gets the same quantity step and minimum order size, unlike Bybit, whose
            // qtyStep and minOrderQty differ from one instrument to another.
            entry.putObject("lotSizeFilter").put("qtyStep", LOT_SIZE.toPlainString()).put("basePrecision", LOT_SIZE.toPlainString())
                    .put("minOrderQty", LOT_SIZE.toPlainString());
        }
        return envelope(0, "OK", result);
    }

    private static int limit(Map<String, String> params, int fallback, int max) {
        final String value = params.get("limit");
        if (value == null || value.isBlank()) return fallback;
        return (int) Math.max(1, Math.min(max, Long.parseLong(value.strip())));
    }

    private static LocalExchange.Reply envelope(int retCode, String retMsg, ObjectNode result) {
        final ObjectNode answer = LocalExchange.JSON.createObjectNode();
        answer.put("retCode", retCode).put("retMsg", retMsg);
        if (result == null) answer.putObject("result");
        else answer.set("result", result);
        answer.putObject("retExtInfo");
        answer.put("time", System.currentTimeMillis());
        return new LocalExchange.Reply(200, answer.toString());
    }
}
