package io.contek.invoker.binancelinear.api.rest.market;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.contek.invoker.commons.rest.RestGet;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * The present open interest of a symbol, the answer naming the symbol it is for. A request is
 * immutable: setSymbol returns a new one, so one request may be shared by concurrent tasks.
 */
public final class GetOpenInterest {

    private final Supplier<String> base;
    private final String symbol;

    GetOpenInterest(Supplier<String> base) {
        this(base, null);
    }

    private GetOpenInterest(Supplier<String> base, String symbol) {
        this.base = base;
        this.symbol = symbol;
    }

    public GetOpenInterest setSymbol(String symbol) {
        return new GetOpenInterest(base, symbol);
    }

    /**
     * Runs the request; failures throw unchecked exceptions.
     */
    public Response submit() {
        final Map<String, Object> query = new LinkedHashMap<>();
        query.put("symbol", symbol);
        final JsonNode answer = RestGet.get(base.get(), MarketRestApi.PREFIX + "/openInterest", query);
        final Response response = new Response();
        response.symbol = answer.path("symbol").asText(null);
        response.openInterest = answer.path("openInterest").asDouble();
        response.time = answer.path("time").asLong();
        return response;
    }

    /**
     * The symbol, its open interest and the time (ms).
     */
    public static final class Response {
        public String symbol;
        public double openInterest;
        public long time;
    }
}
