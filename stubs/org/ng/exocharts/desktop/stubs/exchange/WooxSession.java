/*
 * Answers the JSON events of one socket and formats the pushes for its topics. Unparseable text,
 * unknown events and topics without a known suffix after '@' get an error reply that echoes any
 * id, and a ping gets a pong with the current time. An orderbook request for a known symbol is
 * answered with its whole book, asks and bids each best first. Trade, book-change and
 * open-interest pushes carry the topic name and its symbol, and open interest goes out only once
 * it has a value.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a WOO X public socket (any
 * application id in the path is taken). Topics SYMBOL@trade, @orderbookupdate (the changes of the
 * whole book) and @openinterest; the book itself is the answer to an orderbook request. Pings are
 * answered with pongs.
 */
final class WooxSession extends StreamSession {

    WooxSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
    }

    @Override
    void onText(String text) {
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            send("{\"event\":\"error\",\"success\":false,\"errorMsg\":\"invalid json\"}");
            return;
        }
        final String event = request.path("event").asText("");
        final ObjectNode reply = LocalExchange.JSON.createObjectNode();
        if (request.has("id")) reply.set("id", request.get("id"));
        reply.put("event", event);
        switch (event) {
            case "ping" -> send(reply.put("event", "pong").put("ts", System.currentTimeMillis()).toString());
            case "pong" -> { }
            case "subscribe", "unsubscribe" -> {
                final String name = request.path("topic").asText("");
                final int at = name.indexOf('@');
                final Kind kind = at < 0 ? null : switch (name.substring(at + 1)) {
                    case "trade" -> Kind.TRADE;
                    case "orderbookupdate" -> Kind.BOOK;
                    case "openinterest" -> Kind.OPEN_INTEREST;
                    default -> null;
                };
                if (kind == null) {
                    send(reply.put("success", false).put("ts", System.currentTimeMillis()).put("errorMsg", "invalid topic " + name).toString());
                    return;
                }
                send(reply.put("success", true).put("ts", System.currentTimeMillis()).put("data", name).toString());
                if (event.equals("unsubscribe")) {
                    unsubscribe(name);
                } else {
                    // the updates start from the book as it is now; the client asks for it
                    final Topic topic = new Topic(name, kind, name.substring(0, at), 0);
                    subscribe(topic);
                    if (kind == Kind.BOOK) sendView(topic, true);
                }
            }
            case "request" -> {
                final JsonNode params = request.path("params");
                final SymbolMarket symbol = exchange.existing(params.path("symbol").asText(null));
                if (!"orderbook".equals(params.path("type").asText()) || symbol == null) {
                    send(reply.put("success", false).put("ts", System.currentTimeMillis()).put("errorMsg", "invalid request").toString());
                    return;
                }
                reply.put("success", true).put("ts", System.currentTimeMillis());
                final ObjectNode data = reply.putObject("data").put("symbol", symbol.symbol).put("ts", System.currentTimeMillis());
                final ArrayNode asks = data.putArray("asks");
                symbol.top(false, 0).forEach(level -> asks.addArray().add(level.getKey()).add(level.getValue()));
                final ArrayNode bids = data.putArray("bids");
                symbol.top(true, 0).forEach(level -> bids.addArray().add(level.getKey()).add(level.getValue()));
                send(reply.toString());
            }
            default -> send(reply.put("success", false).put("errorMsg", "unknown event " + event).toString());
        }
    }

    private static ObjectNode push(Topic topic) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode();
        message.put("topic", topic.name).put("ts", System.currentTimeMillis());
        return message;
    }

    @Override
    void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade) {
        final ObjectNode message = push(topic).put("ts", trade.time());
        message.putObject("data").put("symbol", topic.symbol).put("price", trade.price()).put("size", trade.quantity())
                .put("side", trade.sell() ? "SELL" : "BUY").put("source", 0);
        send(message.toString());
    }

    /**
     * Only changes go out (the subscribe's snapshot only fills the view the changes start from).
     */
    @Override
    void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks) {
        if (snapshot) return;
        final ObjectNode message = push(topic);
        final ObjectNode data = message.putObject("data").put("symbol", topic.symbol).put("prevTs", System.currentTimeMillis());
        final ArrayNode a = data.putArray("asks");
        asks.forEach((price, quantity) -> a.addArray().add(price).add(quantity));
        final ArrayNode b = data.putArray("bids");
        bids.forEach((price, quantity) -> b.addArray().add(price).add(quantity));
        send(message.toString());
    }

    @Override
    void sendOpenInterest(Topic topic, SymbolMarket symbol) {
        if (symbol.openInterest == null) return;
        final ObjectNode message = push(topic);
        message.putObject("data").put("symbol", topic.symbol).put("openInterest", symbol.openInterest);
        send(message.toString());
    }
}
