/*
 * Parses Hyperliquid subscribe, unsubscribe and ping requests, one subscription per request, and
 * echoes each accepted request back before acting on it; l2Book always sends the whole top 20
 * levels a side.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a Hyperliquid socket.
 * Subscriptions trades, l2Book (the best 20 levels a side, whole each time the book changes) and
 * activeAssetCtx (the open interest), one a request; {"method":"ping"} is answered with
 * {"channel":"pong"}.
 */
final class HyperliquidSession extends StreamSession {

    private static final int BOOK_LEVELS = 20;

    HyperliquidSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
    }

    @Override
    void onText(String text) {
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            send("{\"channel\":\"error\",\"data\":\"Invalid JSON\"}");
            return;
        }
        final String method = request.path("method").asText("");
        if (method.equals("ping")) {
            send("{\"channel\":\"pong\"}");
            return;
        }
        final JsonNode subscription = request.path("subscription");
        final String type = subscription.path("type").asText("");
        final String coin = subscription.path("coin").asText("");
        final Kind kind = switch (type) {
            case "trades" -> Kind.TRADE;
            case "l2Book" -> Kind.BOOK;
            case "activeAssetCtx" -> Kind.OPEN_INTEREST;
            default -> null;
        };
        if (kind == null || coin.isEmpty() || !(method.equals("subscribe") || method.equals("unsubscribe"))) {
            send("{\"channel\":\"error\",\"data\":\"Invalid subscription " + text.replace("\"", "'") + "\"}");
            return;
        }
        final String name = type + ":" + coin;
        final boolean known = method.equals("subscribe") ? !topics.containsKey(name) : topics.containsKey(name);
        if (!known) {
            send("{\"channel\":\"error\",\"data\":\"Already " + method + "d: " + name + "\"}");
            return;
        }
        final ObjectNode reply = LocalExchange.JSON.createObjectNode();
        reply.put("channel", "subscriptionResponse");
        reply.set("data", request);
        send(reply.toString());
        if (method.equals("unsubscribe")) {
            unsubscribe(name);
            return;
        }
        subscribe(new Topic(name, kind, coin, BOOK_LEVELS));
        final SymbolMarket symbol = exchange.existing(coin);
        if (kind == Kind.OPEN_INTEREST && symbol != null) sendOpenInterest(topics.get(name), symbol);
    }

    @Override
    void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode().put("channel", "trades");
        // Every trade carries the fixed hash 0x0 and no users field, while Hyperliquid sends each
        // trade's own transaction hash and the traders' addresses.
        message.putArray("data").addObject().put("coin", topic.symbol).put("side", trade.sell() ? "A" : "B")
                .put("px", trade.price().toPlainString()).put("sz", trade.quantity().toPlainString())
                .put("time", trade.time()).put("hash", "0x0").put("tid", trade.id());
        send(message.toString());
    }

    /**
     * The whole view, snapshot or not: Hyperliquid sends the top of the book every time.
     */
    @Override
    void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks) {
        final SymbolMarket symbol = exchange.existing(topic.symbol);
        final ObjectNode message = LocalExchange.JSON.createObjectNode().put("channel", "l2Book");
        final ObjectNode data = message.putObject("data").put("coin", topic.symbol).put("time", System.currentTimeMillis());
        final ArrayNode levels = data.putArray("levels");
        final ArrayNode b = levels.addArray();
        final ArrayNode a = levels.addArray();
        if (symbol != null) {
            // n is fixed at 1 here, where Hyperliquid gives the number of orders resting at the
            // level.
            symbol.top(true, topic.depth).forEach(level -> b.addObject().put("px", level.getKey().toPlainString())
                    .put("sz", level.getValue().toPlainString()).put("n", 1));
            symbol.top(false, topic.depth).forEach(level -> a.addObject().put("px", level.getKey().toPlainString())
                    .put("sz", level.getValue().toPlainString()).put("n", 1));
        }
        send(message.toString());
    }

    @Override
    void sendOpenInterest(Topic topic, SymbolMarket symbol) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode().put("channel", "activeAssetCtx");
        final ObjectNode ctx = message.putObject("data").put("coin", topic.symbol).putObject("ctx");
        if (symbol.openInterest != null) ctx.put("openInterest", symbol.openInterest.toPlainString());
        final LocalExchange.Trade last = symbol.lastTrade();
        // Mark and mid price are both the last trade's price here, while Hyperliquid computes each
        // on its own.
        if (last != null) ctx.put("markPx", last.price().toPlainString()).put("midPx", last.price().toPlainString());
        send(message.toString());
    }
}
