/*
 * Answers a client's OKX-style public WebSocket commands, and pushes trades, book snapshots and
 * updates, and open interest for the subscribed topics; it also builds the reply to the
 * recent-trades REST call.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): an OKX v5 public socket and
 * OKX's recent trades REST call.
 */
final class OkxSession extends StreamSession {

    OkxSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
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
            send("{\"event\":\"error\",\"code\":\"60012\",\"msg\":\"Invalid request\"}");
            return;
        }
        final String op = request.path("op").asText("");
        if (!op.equals("subscribe") && !op.equals("unsubscribe")) {
            send("{\"event\":\"error\",\"code\":\"60012\",\"msg\":\"Invalid request\",\"connId\":\"" + connId + "\"}");
            return;
        }
        for (JsonNode arg : request.path("args")) {
            final String channel = arg.path("channel").asText("");
            final String instId = arg.path("instId").asText("");
            final StreamSession.Kind kind = switch (channel) {
                case "trades" -> Kind.TRADE;
                case "books" -> Kind.BOOK;
                case "open-interest" -> Kind.OPEN_INTEREST;
                default -> null;
            };
            final ObjectNode reply = LocalExchange.JSON.createObjectNode();
            if (kind == null || instId.isEmpty()) {
                reply.put("event", "error").put("code", "60018").put("msg", "Wrong URL or channel:" + channel + ",instId:" + instId + " doesn't exist.");
                send(reply.put("connId", connId).toString());
                continue;
            }
            reply.put("event", op);
            reply.set("arg", arg);
            send(reply.put("connId", connId).toString());
            final String name = channel + ":" + instId;
            if (op.equals("subscribe")) {
                subscribe(new Topic(name, kind, instId, kind == Kind.BOOK ? 400 : 0));
                final SymbolMarket symbol = exchange.existing(instId);
                if (kind == Kind.OPEN_INTEREST && symbol != null && symbol.openInterest != null) {
                    sendOpenInterest(topics.get(name), symbol);
                }
            } else {
                unsubscribe(name);
            }
        }
    }

    private ObjectNode push(Topic topic) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode();
        final int colon = topic.name.indexOf(':');
        message.putObject("arg").put("channel", topic.name.substring(0, colon)).put("instId", topic.symbol);
        return message;
    }

    @Override
    void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade) {
        final ObjectNode message = push(topic);
        message.putArray("data").addObject().put("instId", topic.symbol).put("tradeId", String.valueOf(trade.id()))
                .put("px", trade.price().toPlainString()).put("sz", trade.quantity().toPlainString())
                .put("side", trade.sell() ? "sell" : "buy").put("ts", String.valueOf(trade.time())).put("count", "1");
        send(message.toString());
    }

    @Override
    void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks) {
        final ObjectNode message = push(topic);
        message.put("action", snapshot ? "snapshot" : "update");
        final ObjectNode data = message.putArray("data").addObject();
        levels(data.putArray("asks"), asks);
        levels(data.putArray("bids"), bids);
        final SymbolMarket symbol = exchange.existing(topic.symbol);
        // Unlike OKX, which sends prevSeqId and a checksum with each book message, this stub sends
        // only seqId and ts.
        data.put("ts", String.valueOf(System.currentTimeMillis())).put("seqId", symbol == null ? 0L : symbol.updateId);
        send(message.toString());
    }

    private static void levels(ArrayNode into, Map<BigDecimal, BigDecimal> levels) {
        // Each level's order count is "1", or "0" for a level that is gone, rather than the real
        // number of orders that OKX reports.
        levels.forEach((price, quantity) -> into.addArray().add(price.toPlainString()).add(quantity.toPlainString()).add("0")
                .add(quantity.signum() == 0 ? "0" : "1"));
    }

    @Override
    void sendOpenInterest(Topic topic, SymbolMarket symbol) {
        final ObjectNode message = push(topic);
        // instType is always SWAP here, and oiCcy and oiUsd are left out, while OKX includes both
        // and gives the instrument's real type.
        message.putArray("data").addObject().put("instId", topic.symbol).put("instType", "SWAP")
                .put("oi", symbol.openInterest.toPlainString()).put("ts", String.valueOf(symbol.openInterestTime));
        send(message.toString());
    }

    /**
     * GET /api/v5/market/trades?instId=&limit= (at most 500, default 100): the recent trades,
     * newest first.
     */
    static LocalExchange.Reply rest(LocalExchange exchange, String endpoint, Map<String, String> params) {
        if (!endpoint.equals("trades")) return new LocalExchange.Reply(404, "{\"code\":\"50000\",\"msg\":\"Not found\",\"data\":[]}");
        final SymbolMarket symbol = exchange.existing(params.get("instId"));
        if (symbol == null) return new LocalExchange.Reply(200, "{\"code\":\"51001\",\"msg\":\"Instrument ID doesn't exist.\",\"data\":[]}");
        int limit = 100;
        try {
            if (params.containsKey("limit")) limit = Math.max(1, Math.min(500, Integer.parseInt(params.get("limit"))));
        } catch (NumberFormatException e) {
            return new LocalExchange.Reply(200, "{\"code\":\"51000\",\"msg\":\"Parameter limit error\",\"data\":[]}");
        }
        final ObjectNode answer = LocalExchange.JSON.createObjectNode();
        answer.put("code", "0").put("msg", "");
        final ArrayNode data = answer.putArray("data");
        for (LocalExchange.Trade trade : symbol.recentTradesNewestFirst(limit)) {
            data.addObject().put("instId", symbol.symbol).put("side", trade.sell() ? "sell" : "buy")
                    .put("sz", trade.quantity().toPlainString()).put("px", trade.price().toPlainString())
                    .put("tradeId", String.valueOf(trade.id())).put("ts", String.valueOf(trade.time()));
        }
        return new LocalExchange.Reply(200, answer.toString());
    }
}
