package io.contek.invoker.binanceinverse.api.rest.market;

import java.util.function.Supplier;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * Public market calls of the Binance COIN-M futures REST API (/dapi/v1). The base address is read
 * on every call.
 */
public final class MarketRestApi {

    static final String PREFIX = "/dapi/v1";

    private final Supplier<String> base;

    public MarketRestApi(Supplier<String> base) {
        this.base = base;
    }

    /**
     * GET /dapi/v1/aggTrades.
     */
    public GetAggTrades getAggTrades() {
        return new GetAggTrades(base);
    }

    /**
     * GET /dapi/v1/depth.
     */
    public GetDepth getDepth() {
        return new GetDepth(base);
    }

    /**
     * GET /dapi/v1/openInterest.
     */
    public GetOpenInterest getOpenInterest() {
        return new GetOpenInterest(base);
    }
}
