package io.contek.invoker.binancespot.api.rest.market;

import java.util.function.Supplier;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * Public market calls of the Binance spot REST API (/api/v3), also served by Binance.US. The base
 * address is read on every call.
 */
public final class MarketRestApi {

    static final String PREFIX = "/api/v3";

    private final Supplier<String> base;

    public MarketRestApi(Supplier<String> base) {
        this.base = base;
    }

    /**
     * GET /api/v3/aggTrades.
     */
    public GetAggTrades getAggTrades() {
        return new GetAggTrades(base);
    }

    /**
     * GET /api/v3/depth.
     */
    public GetDepth getDepth() {
        return new GetDepth(base);
    }
}
