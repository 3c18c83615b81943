/*
 * Handles BitMEX-style subscriptions per table:symbol topic and sends a trade partial holding only
 * the last trade. Book changes are split into delete, update and insert messages according to what
 * the topic has already sent. The trade REST call is answered from stored trades.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a BitMEX realtime socket
 * (tables trade, orderBookL2 and instrument, topics table:symbol) and BitMEX's trade REST call.
 * Book levels get the id BitMEX would give them (derived from the price).
 */
final class BitmexSession extends StreamSession {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");

    BitmexSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
    }

    static String time(long millis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC).format(TIME);
    }

    @Override
    void onText(String text) {
        if ("ping".equals(text)) {
            send("pong");
            return;
        }
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            send("{\"status\":400,\"error\":\"Unable to parse request.\"}");
            return;
        }
        final String op = request.path("op").asText("");
        for (JsonNode arg : request.path("args")) {
            final String name = arg.asText();
            final int colon = name.indexOf(':');
            final String table = colon < 0 ? name : name.substring(0, colon);
            final String symbol = colon < 0 ? "" : name.substring(colon + 1);
            final Kind kind = switch (table) {
                case "trade" -> Kind.TRADE;
                case "orderBookL2" -> Kind.BOOK;
                case "instrument" -> Kind.OPEN_INTEREST;
                default -> null;
            };
            final ObjectNode reply = LocalExchange.JSON.createObjectNode();
            if (kind == null || symbol.isEmpty() || !(op.equals("subscribe") || op.equals("unsubscribe"))) {
                reply.put("status", 400).put("error", "Unknown or unavailable table: " + name);
                reply.set("request", request);
                send(reply.toString());
                continue;
            }
            reply.put("success", true).put(op, name);
            reply.set("request", request);
            send(reply.toString());
            if (op.equals("unsubscribe")) {
                unsubscribe(name);
            } else if (subscribe(new Topic(name, kind, symbol, 0))) {
                final SymbolMarket market = exchange.existing(symbol);
                if (kind == Kind.TRADE) {
                    // the partial: the last trade
                    final ObjectNode message = table(name, "partial");
                    final ArrayNode data = message.putArray("data");
                    if (market != null && market.lastTrade() != null) trade(data, market.lastTrade(), symbol);
                    send(message.toString());
                } else if (kind == Kind.OPEN_INTEREST && market != null) {
                    sendOpenInterest(topics.get(name), market);
                }
            }
        }
    }

    private static ObjectNode table(String topic, String action) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode();
        message.put("table", topic.substring(0, topic.indexOf(':'))).put("action", action);
        return message;
    }

    private static void trade(ArrayNode data, LocalExchange.Trade trade, String symbol) {
        data.addObject().put("timestamp", time(trade.time())).put("symbol", symbol).put("side", trade.sell() ? "Sell" : "Buy")
                .put("size", trade.quantity()).put("price", trade.price()).put("trdMatchID", String.valueOf(trade.id()));
    }

    @Override
    void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade) {
        final ObjectNode message = table(topic.name, "insert");
        trade(message.putArray("data"), trade, topic.symbol);
        send(message.toString());
    }

    /**
     * A partial, or the changes split into delete (quantity 0), and update (a level resting
     * before) or insert (a new one).
     */
    @Override
    void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks) {
        if (snapshot) {
            final ObjectNode message = table(topic.name, "partial");
            final ArrayNode data = message.putArray("data");
            bids.forEach((price, quantity) -> level(data, topic.symbol, true, price, quantity));
            asks.forEach((price, quantity) -> level(data, topic.symbol, false, price, quantity));
            send(message.toString());
            return;
        }
        for (String action : new String[]{"delete", "update", "insert"}) {
            final ObjectNode message = table(topic.name, action);
            final ArrayNode data = message.putArray("data");
            bids.forEach((price, quantity) -> {
                if (action.equals(actionOf(topic.sentBids, price, quantity))) level(data, topic.symbol, true, price, quantity);
            });
            asks.forEach((price, quantity) -> {
                if (action.equals(actionOf(topic.sentAsks, price, quantity))) level(data, topic.symbol, false, price, quantity);
            });
            if (!data.isEmpty()) send(message.toString());
        }
    }

    private static String actionOf(Map<BigDecimal, BigDecimal> sent, BigDecimal price, BigDecimal quantity) {
        if (quantity.signum() == 0) return "delete";
        return sent.containsKey(price) ? "update" : "insert";
    }

    private static void level(ArrayNode data, String symbol, boolean bid, BigDecimal price, BigDecimal quantity) {
        // The id here is the price with its decimal point moved eight places right. BitMEX derives
        // level ids from the instrument's index and the price divided by its tick size, so these
        // ids will not match the exchange's own.
        final ObjectNode level = data.addObject().put("symbol", symbol).put("id", price.movePointRight(8).longValue())
                .put("side", bid ? "Buy" : "Sell").put("price", price);
        if (quantity.signum() != 0) level.put("size", quantity);
        level.put("timestamp", time(System.currentTimeMillis()));
    }

    @Override
    void sendOpenInterest(Topic topic, SymbolMarket symbol) {
        // The instrument data is always sent as an update, even on the first send right after
        // subscribing, whereas BitMEX opens each subscribed table with a partial.
        final ObjectNode message = table(topic.name, "update");
        final ObjectNode data = message.putArray("data").addObject().put("symbol", topic.symbol);
        if (symbol.openInterest != null) data.put("openInterest", symbol.openInterest);
        data.put("timestamp", time(System.currentTimeMillis()));
        send(message.toString());
    }

    /**
     * GET /api/v1/trade?symbol=&startTime=&count= (at most 1000, default 100): trades oldest first,
     * from startTime on when given, else the most recent ones.
     */
    static LocalExchange.Reply rest(LocalExchange exchange, String endpoint, Map<String, String> params) {
        if (!endpoint.equals("trade")) return new LocalExchange.Reply(404, "{\"error\":{\"message\":\"Not Found\",\"name\":\"HTTPError\"}}");
        final SymbolMarket symbol = exchange.existing(params.get("symbol"));
        if (symbol == null) return new LocalExchange.Reply(200, "[]");
        final Long start;
        final int count;
        try {
            start = params.containsKey("startTime") ? ZonedDateTime.parse(params.get("startTime"), TIME).toInstant().toEpochMilli() : null;
            count = params.containsKey("count") ? Math.max(1, Math.min(1000, Integer.parseInt(params.get("count")))) : 100;
        } catch (RuntimeException e) {
            return new LocalExchange.Reply(400, "{\"error\":{\"message\":\"Invalid parameter\",\"name\":\"ValidationError\"}}");
        }
        final ArrayNode answer = LocalExchange.JSON.createArrayNode();
        for (LocalExchange.Trade trade : symbol.trades(start, null, null, count)) trade(answer, trade, symbol.symbol);
        return new LocalExchange.Reply(200, answer.toString());
    }
}
