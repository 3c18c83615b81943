/*
 * Answers Bitget-style subscribe and unsubscribe requests one argument at a time and keeps each
 * accepted argument to echo in later pushes. Trades, book snapshots or updates, and ticker open
 * interest are sent through the StreamSession callbacks.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a Bitget v2 public socket
 * (spot and futures alike; the instType of each argument is echoed). Channels trade (a snapshot of
 * the recent trades on subscribing, then updates), books and ticker (the open interest as
 * holdingAmount).
 */
final class BitgetSession extends StreamSession {

    private static final int RECENT_TRADES = 50;

    private final Map<String, JsonNode> args = new java.util.HashMap<>();

    BitgetSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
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
            send("{\"event\":\"error\",\"code\":30001,\"msg\":\"Illegal request\"}");
            return;
        }
        final String op = request.path("op").asText("");
        for (JsonNode arg : request.path("args")) {
            final String channel = arg.path("channel").asText("");
            final String instId = arg.path("instId").asText("");
            final Kind kind = switch (channel) {
                case "trade" -> Kind.TRADE;
                case "books" -> Kind.BOOK;
                case "ticker" -> Kind.OPEN_INTEREST;
                default -> null;
            };
            final ObjectNode reply = LocalExchange.JSON.createObjectNode();
            if (kind == null || instId.isEmpty() || !(op.equals("subscribe") || op.equals("unsubscribe"))) {
                reply.put("event", "error").put("code", 30001).put("msg", "instType:" + arg.path("instType").asText()
                        + ",channel:" + channel + ",instId:" + instId + " doesn't exist");
                reply.set("arg", arg);
                send(reply.toString());
                continue;
            }
            reply.put("event", op);
            reply.set("arg", arg);
            send(reply.toString());
            final String name = channel + ":" + instId;
            if (op.equals("unsubscribe")) {
                unsubscribe(name);
                continue;
            }
            args.put(name, arg);
            if (!subscribe(new Topic(name, kind, instId, 0))) continue;
            final SymbolMarket symbol = exchange.existing(instId);
            if (kind == Kind.TRADE) {
                final ObjectNode message = push(topics.get(name), "snapshot");
                final ArrayNode data = message.putArray("data");
                if (symbol != null) for (LocalExchange.Trade trade : symbol.recentTradesNewestFirst(RECENT_TRADES)) trade(data, trade);
                send(message.toString());
            } else if (kind == Kind.OPEN_INTEREST && symbol != null) {
                sendOpenInterest(topics.get(name), symbol);
            }
        }
    }

    private ObjectNode push(Topic topic, String action) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode();
        message.put("action", action);
        message.set("arg", args.get(topic.name));
        message.put("ts", System.currentTimeMillis());
        return message;
    }

    private static void trade(ArrayNode data, LocalExchange.Trade trade) {
        data.addObject().put("ts", String.valueOf(trade.time())).put("price", trade.price().toPlainString())
                .put("size", trade.quantity().toPlainString()).put("side", trade.sell() ? "sell" : "buy")
                .put("tradeId", String.valueOf(trade.id()));
    }

    @Override
    void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade) {
        final ObjectNode message = push(topic, "update");
        trade(message.putArray("data"), trade);
        send(message.toString());
    }

    @Override
    void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks) {
        final ObjectNode message = push(topic, snapshot ? "snapshot" : "update");
        final ObjectNode data = message.putArray("data").addObject();
        final ArrayNode a = data.putArray("asks");
        asks.forEach((price, quantity) -> a.addArray().add(price.toPlainString()).add(quantity.toPlainString()));
        final ArrayNode b = data.putArray("bids");
        bids.forEach((price, quantity) -> b.addArray().add(price.toPlainString()).add(quantity.toPlainString()));
        final SymbolMarket symbol = exchange.existing(topic.symbol);
        // The checksum is always 0 in this stub, whereas Bitget sends a CRC32 over the top book
        // levels for the client to check its local book against.
        data.put("checksum", 0).put("seq", symbol == null ? 0L : symbol.updateId).put("ts", String.valueOf(System.currentTimeMillis()));
        send(message.toString());
    }

    @Override
    void sendOpenInterest(Topic topic, SymbolMarket symbol) {
        final ObjectNode message = push(topic, "snapshot");
        final ObjectNode data = message.putArray("data").addObject().put("instId", topic.symbol);
        final LocalExchange.Trade last = symbol.lastTrade();
        if (last != null) data.put("lastPr", last.price().toPlainString());
        if (symbol.openInterest != null) data.put("holdingAmount", symbol.openInterest.toPlainString());
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        send(message.toString());
    }
}
