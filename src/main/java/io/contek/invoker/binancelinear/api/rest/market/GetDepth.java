package io.contek.invoker.binancelinear.api.rest.market;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.contek.invoker.commons.rest.RestGet;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * The order book snapshot of a symbol, up to limit levels a side. A request is immutable: each
 * setter returns a new one.
 */
public final class GetDepth {

    private final Supplier<String> base;
    private final String symbol;
    private final Integer limit;

    GetDepth(Supplier<String> base) {
        this(base, null, null);
    }

    private GetDepth(Supplier<String> base, String symbol, Integer limit) {
        this.base = base;
        this.symbol = symbol;
        this.limit = limit;
    }

    public GetDepth setSymbol(String symbol) {
        return new GetDepth(base, symbol, limit);
    }

    public GetDepth setLimit(int limit) {
        return new GetDepth(base, symbol, limit);
    }

    /**
     * Runs the request; failures throw unchecked exceptions.
     */
    public Response submit() {
        final Map<String, Object> query = new LinkedHashMap<>();
        query.put("symbol", symbol);
        query.put("limit", limit);
        final JsonNode answer = RestGet.get(base.get(), MarketRestApi.PREFIX + "/depth", query);
        final Response response = new Response();
        response.lastUpdateId = answer.path("lastUpdateId").asLong();
        for (JsonNode level : answer.path("bids")) {
            response.bids.add(level.path(0).asDouble());
            response.bids.add(level.path(1).asDouble());
        }
        for (JsonNode level : answer.path("asks")) {
            response.asks.add(level.path(0).asDouble());
            response.asks.add(level.path(1).asDouble());
        }
        return response;
    }

    /**
     * The book's last update id, and the bid and ask levels as flat lists [price, quantity, ...],
     * best first.
     */
    public static final class Response {
        public long lastUpdateId;
        public final ArrayList<Double> bids = new ArrayList<>();
        public final ArrayList<Double> asks = new ArrayList<>();
    }
}
