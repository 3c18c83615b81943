/*
 * Parses Coinbase-style subscribe and unsubscribe requests for market_trades, level2 and
 * heartbeats, and answers each one with the session's whole subscription list grouped by channel.
 * A new market_trades subscription first gets a snapshot of up to 50 recent trades. Pushes go out
 * as market_trades and l2_data messages numbered from one counter per connection, and the static
 * rest method serves the product ticker.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a Coinbase Advanced Trade
 * market-data socket (channels market_trades, with a snapshot of the recent trades on subscribing,
 * and level2, pushed as l2_data) and Coinbase's product ticker REST call (the recent trades).
 */
final class CoinbaseSession extends StreamSession {

    private static final int RECENT_TRADES = 50;

    private final AtomicLong sequence = new AtomicLong();

    CoinbaseSession(LocalExchange exchange, LocalExchange.Market market, Channel channel, String connId) {
        super(exchange, market, channel, connId);
    }

    @Override
    void onText(String text) {
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            send("{\"type\":\"error\",\"message\":\"failure to parse request\"}");
            return;
        }
        final String type = request.path("type").asText("");
        final String channel = request.path("channel").asText("");
        final Kind kind = switch (channel) {
            case "market_trades" -> Kind.TRADE;
            case "level2" -> Kind.BOOK;
            case "heartbeats" -> Kind.OTHER;
            default -> null;
        };
        if (kind == null || !(type.equals("subscribe") || type.equals("unsubscribe"))) {
            send("{\"type\":\"error\",\"message\":\"Failed to subscribe\"}");
            return;
        }
        for (JsonNode product : request.path("product_ids")) {
            final String name = channel + ":" + product.asText();
            if (type.equals("unsubscribe")) {
                unsubscribe(name);
            } else if (subscribe(new Topic(name, kind, product.asText(), 0)) && kind == Kind.TRADE) {
                final SymbolMarket symbol = exchange.existing(product.asText());
                final ObjectNode message = push("market_trades");
                final ObjectNode event = message.putArray("events").addObject().put("type", "snapshot");
                final ArrayNode trades = event.putArray("trades");
                if (symbol != null) for (LocalExchange.Trade trade : symbol.recentTradesNewestFirst(RECENT_TRADES)) trade(trades, symbol.symbol, trade);
                send(message.toString());
            }
        }
        final ObjectNode subscriptions = push("subscriptions");
        final ObjectNode byChannel = subscriptions.putArray("events").addObject().putObject("subscriptions");
        for (Topic topic : topics.values()) {
            final String name = topic.name.substring(0, topic.name.indexOf(':'));
            (byChannel.has(name) ? (ArrayNode) byChannel.get(name) : byChannel.putArray(name)).add(topic.symbol);
        }
        send(subscriptions.toString());
    }

    private ObjectNode push(String channel) {
        final ObjectNode message = LocalExchange.JSON.createObjectNode();
        message.put("channel", channel).put("client_id", "").put("timestamp", Instant.now().toString())
                .put("sequence_num", sequence.getAndIncrement());
        return message;
    }

    private static void trade(ArrayNode trades, String product, LocalExchange.Trade trade) {
        trades.addObject().put("trade_id", String.valueOf(trade.id())).put("product_id", product)
                .put("price", trade.price().toPlainString()).put("size", trade.quantity().toPlainString())
                .put("side", trade.sell() ? "SELL" : "BUY").put("time", Instant.ofEpochMilli(trade.time()).toString());
    }

    @Override
    void sendTrade(Topic topic, SymbolMarket symbol, LocalExchange.Trade trade) {
        final ObjectNode message = push("market_trades");
        final ObjectNode event = message.putArray("events").addObject().put("type", "update");
        trade(event.putArray("trades"), topic.symbol, trade);
        send(message.toString());
    }

    @Override
    void sendBook(Topic topic, boolean snapshot, Map<BigDecimal, BigDecimal> bids, Map<BigDecimal, BigDecimal> asks) {
        final ObjectNode message = push("l2_data");
        final ObjectNode event = message.putArray("events").addObject().put("type", snapshot ? "snapshot" : "update")
                .put("product_id", topic.symbol);
        final ArrayNode updates = event.putArray("updates");
        final String now = Instant.now().toString();
        bids.forEach((price, quantity) -> updates.addObject().put("side", "bid").put("event_time", now)
                .put("price_level", price.toPlainString()).put("new_quantity", quantity.toPlainString()));
        asks.forEach((price, quantity) -> updates.addObject().put("side", "offer").put("event_time", now)
                .put("price_level", price.toPlainString()).put("new_quantity", quantity.toPlainString()));
        send(message.toString());
    }

    /**
     * GET /api/v3/brokerage/market/products/{product}/ticker?limit= (default 100): the recent
     * trades, newest first, with the best bid and ask.
     */
    static LocalExchange.Reply rest(LocalExchange exchange, String endpoint, Map<String, String> params) {
        final int slash = endpoint.indexOf('/');
        if (slash < 0 || !endpoint.substring(slash + 1).equals("ticker")) {
            return new LocalExchange.Reply(404, "{\"error\":\"NOT_FOUND\",\"message\":\"Not Found\"}");
        }
        final SymbolMarket symbol = exchange.existing(endpoint.substring(0, slash));
        if (symbol == null) return new LocalExchange.Reply(404, "{\"error\":\"NOT_FOUND\",\"message\":\"ProductID is invalid\"}");
        final int limit;
        try {
            limit = params.containsKey("limit") ? Math.max(1, Integer.parseInt(params.get("limit"))) : 100;
        } catch (NumberFormatException e) {
            return new LocalExchange.Reply(400, "{\"error\":\"INVALID_ARGUMENT\",\"message\":\"limit\"}");
        }
        final ObjectNode answer = LocalExchange.JSON.createObjectNode();
        final ArrayNode trades = answer.putArray("trades");
        for (LocalExchange.Trade trade : symbol.recentTradesNewestFirst(limit)) trade(trades, symbol.symbol, trade);
        answer.put("best_bid", symbol.bids.isEmpty() ? "" : symbol.bids.firstKey().toPlainString());
        answer.put("best_ask", symbol.asks.isEmpty() ? "" : symbol.asks.firstKey().toPlainString());
        return new LocalExchange.Reply(200, answer.toString());
    }
}
