package org.ng.exocharts.desktop.a_dto.enums;

/**
 * The exchanges and data feeds a chart can be connected to. There is no label field, so toString,
 * name() and valueOf use the constant names as written; the database and the JSON files store
 * that name. The order follows the fixed codes 1–16 of cache2.ExchangeOrdinalMap, and nothing
 * (no exchange) comes last.
 */
public enum Exchange {
    bitmex,
    bybit,
    bybit_USDT,
    bybitspot,
    binance_linear_usdtm,
    binance_inverse_coinm,
    binance_spot,
    binance_usa,
    woox,
    bitget_futs,
    bitget_spot,
    okx,
    coinbase,
    hyperliquid,
    dxFeed,
    rithmic,
    nothing;

    /**
     * When set, CHART_TYPES.lookup gives null for an unknown code instead of NOTHING. It is never
     * set, so lookups keep the NOTHING fallback.
     */
    public static boolean isRawLookup() {
        return false;
    }

    /**
     * When set, DIRECTIONAL_CANDLE_TYPES.lookup maps an unknown code to NOTHING. It stays set, so
     * lookups keep that fallback.
     */
    public static boolean isSafeLookup() {
        return true;
    }
}
