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
 * Compressed (aggregate) trades of a symbol, oldest first; with only a start time, those from that
 * time on. A request is immutable: each setter returns a new one, so one may be shared.
 */
public final class GetAggTrades {

    private final Supplier<String> base;
    private final String symbol;
    private final Long startTime;

    GetAggTrades(Supplier<String> base) {
        this(base, null, null);
    }

    private GetAggTrades(Supplier<String> base, String symbol, Long startTime) {
        this.base = base;
        this.symbol = symbol;
        this.startTime = startTime;
    }

    public GetAggTrades setSymbol(String symbol) {
        return new GetAggTrades(base, symbol, startTime);
    }

    public GetAggTrades setStartTime(long startTime) {
        return new GetAggTrades(base, symbol, startTime);
    }

    /**
     * Runs the request; failures throw unchecked exceptions.
     */
    public Response submit() {
        final Map<String, Object> query = new LinkedHashMap<>();
        query.put("symbol", symbol);
        query.put("startTime", startTime);
        final JsonNode answer = RestGet.get(base.get(), MarketRestApi.PREFIX + "/aggTrades", query);
        final Response response = new Response();
        for (JsonNode node : answer) {
            AggTrade trade = new AggTrade();
            trade.p = node.path("p").asDouble();
            trade.q = node.path("q").asDouble();
            trade.T = node.path("T").asLong();
            trade.m = node.path("m").asBoolean();
            response.add(trade);
        }
        return response;
    }

    /**
     * The trades, oldest first.
     */
    public static final class Response extends ArrayList<AggTrade> {
    }

    /**
     * One aggregate trade: price p, quantity q, time T (ms); m is true when the buyer was the maker,
     * that is for a sell.
     */
    public static final class AggTrade {
        public double p;
        public double q;
        public long T;
        public boolean m;
    }
}
