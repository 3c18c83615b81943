/*
 * Assigns each listed Exchange a fixed index from 1 to 16, stored by enum ordinal in a static
 * table filled once when the class initializes; any Exchange constant not listed keeps the int
 * default 0.
 */
package org.ng.exocharts.desktop.cache2;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

class ExchangeOrdinalMap {
    /**
     * Sized to the enum's constant count, so every Exchange ordinal is a valid position in the
     * table.
     */
    static final int[] exchangeIndex = new int[Exchange.values().length];
    static {
        exchangeIndex[Exchange.bitmex.ordinal()] = 1;
        exchangeIndex[Exchange.bybit.ordinal()] = 2;
        exchangeIndex[Exchange.bybit_USDT.ordinal()] = 3;
        exchangeIndex[Exchange.bybitspot.ordinal()] = 4;
        exchangeIndex[Exchange.binance_linear_usdtm.ordinal()] = 5;
        exchangeIndex[Exchange.binance_inverse_coinm.ordinal()] = 6;
        exchangeIndex[Exchange.binance_spot.ordinal()] = 7;
        exchangeIndex[Exchange.binance_usa.ordinal()] = 8;
        exchangeIndex[Exchange.woox.ordinal()] = 9;
        exchangeIndex[Exchange.bitget_futs.ordinal()] = 10;
        exchangeIndex[Exchange.bitget_spot.ordinal()] = 11;
        exchangeIndex[Exchange.okx.ordinal()] = 12;
        exchangeIndex[Exchange.coinbase.ordinal()] = 13;
        exchangeIndex[Exchange.hyperliquid.ordinal()] = 14;
        exchangeIndex[Exchange.dxFeed.ordinal()] = 15;
        exchangeIndex[Exchange.rithmic.ordinal()] = 16;

    }
}
