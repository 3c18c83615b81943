package io.contek.invoker.bitmex.api.rest.market;

import java.util.function.Supplier;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * Public market calls of the BitMEX REST API (/api/v1). The base address is read on every call.
 */
public final class MarketRestApi {

    static final String PREFIX = "/api/v1";

    private final Supplier<String> base;

    public MarketRestApi(Supplier<String> base) {
        this.base = base;
    }

    /**
     * GET /api/v1/trade.
     */
    public GetTrade getTrade() {
        return new GetTrade(base);
    }
}
