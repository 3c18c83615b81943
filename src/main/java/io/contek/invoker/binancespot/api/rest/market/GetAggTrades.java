package io.contek.invoker.binancespot.api.rest.market;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.contek.invoker.commons.rest.RestGet;

/**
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
    public GetAggTrades$Response submit() {
        final Map<String, Object> query = new LinkedHashMap<>();
        query.put("symbol", symbol);
        query.put("startTime", startTime);
        final JsonNode answer = RestGet.get(base.get(), MarketRestApi.PREFIX + "/aggTrades", query);
        final GetAggTrades$Response response = new GetAggTrades$Response();
        for (JsonNode node : answer) {
            GetAggTrades$Response.AggTrade trade = new GetAggTrades$Response.AggTrade();
            trade.p = node.path("p").asDouble();
            trade.q = node.path("q").asDouble();
            trade.T = node.path("T").asLong();
            trade.m = node.path("m").asBoolean();
            response.add(trade);
        }
        return response;
    }
}
