package io.contek.invoker.bitmex.api.rest.market;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.contek.invoker.commons.rest.RestGet;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * The trades of a symbol, oldest first; with a start time, those from that time on (at most 1000).
 * A request is immutable: each setter returns a new one.
 */
public final class GetTrade {

    private static final int COUNT = 1000;

    private final Supplier<String> base;
    private final String symbol;
    private final String startTime;

    GetTrade(Supplier<String> base) {
        this(base, null, null);
    }

    private GetTrade(Supplier<String> base, String symbol, String startTime) {
        this.base = base;
        this.symbol = symbol;
        this.startTime = startTime;
    }

    public GetTrade setSymbol(String symbol) {
        return new GetTrade(base, symbol, startTime);
    }

    /**
     * The start as BitMEX writes times, e.g. 2024-05-01T12:00:00.000Z.
     */
    public GetTrade setStartTime(String startTime) {
        return new GetTrade(base, symbol, startTime);
    }

    /**
     * Runs the request; failures throw unchecked exceptions.
     */
    public Response submit() {
        final Map<String, Object> query = new LinkedHashMap<>();
        query.put("symbol", symbol);
        query.put("startTime", startTime);
        query.put("count", COUNT);
        final JsonNode answer = RestGet.get(base.get(), MarketRestApi.PREFIX + "/trade", query);
        final Response response = new Response();
        for (JsonNode node : answer) {
            Trade trade = new Trade();
            trade.timestamp = node.path("timestamp").asText();
            trade.symbol = node.path("symbol").asText();
            trade.side = node.path("side").asText();
            trade.size = node.path("size").asDouble();
            trade.price = node.path("price").asDouble();
            response.add(trade);
        }
        return response;
    }

    /**
     * The answer: the trades, oldest first.
     */
    public static final class Response extends ArrayList<Trade> {
    }

    /**
     * One trade: time as BitMEX writes it, side Buy|Sell (the taker's), size in contracts.
     */
    public static final class Trade {
        public String timestamp;
        public String symbol;
        public String side;
        public double size;
        public double price;
    }
}
