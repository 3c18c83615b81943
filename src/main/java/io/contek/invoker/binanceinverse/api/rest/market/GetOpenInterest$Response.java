package io.contek.invoker.binanceinverse.api.rest.market;

/**
 * The answer of GetOpenInterest: the symbol, its open interest (contracts) and the time (ms).
 */
public final class GetOpenInterest$Response {
    public String symbol;
    public double openInterest;
    public long time;
}
