/*
 * Builds three lookup tables, filled once when the class is initialized, that turn the ordinal of
 * an Exchange, PairType or CandleType constant into a fixed positive number. Each table is sized
 * to its enum's constant count and read as table[c.ordinal()]. Numbers count up from 1 in the
 * order assigned here, not in enum declaration order, so reordering an enum's constants does not
 * change them. Any slot that is never assigned keeps Java's default 0. The three static blocks are
 * independent and run top to bottom during class initialization.
 */
package org.ng.exocharts.desktop.support;

import org.ng.exocharts.desktop.a_dto.chart.PairType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;

/**
 * Holds only static state, and its fields are read directly within the package; the first read of
 * any field runs all three static blocks before the value is returned.
 */
class EnumOrdinalMaps {
    /**
     * Exchange ordinal to id 1 through 14; 0 means that constant has no id.
     */
    static final int[] exchangeIds;
    /**
     * PairType ordinal to id 1 through 18; 0 means that constant has no id.
     */
    static final int[] pairTypeIds;
    /**
     * CandleType ordinal to id 1 through 20; 0 means that constant has no id.
     */
    static final int[] candleTypeIds;

    static {
        // values() is used only for its length, so every ordinal of the loaded enum is a valid
        // index; the new int array starts all zeros.
        exchangeIds = new int[Exchange.values().length];
        // Each assignment has its own try, so if the loaded Exchange enum has no constant of this
        // name, the NoSuchFieldError raised when resolving it skips only this entry and the later
        // ones are still filled in.
        try {
            // Worked example: if dxFeed is declared first, its ordinal is 0, so exchangeIds[0]
            // becomes 1; the id stays 1 wherever dxFeed sits in the enum.
            exchangeIds[Exchange.dxFeed.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.rithmic.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.bitmex.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.bybit.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.bybit_USDT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.binance_linear_usdtm.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.binance_inverse_coinm.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.woox.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.bitget_futs.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.bitget_spot.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.okx.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.binance_usa.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeIds[Exchange.binance_spot.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Last Exchange entry, so 14 is the highest exchange id; ids within a table never
            // repeat.
            exchangeIds[Exchange.bybitspot.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
    }
    static {
        // Same pattern for PairType: a constant the enum declares but that is not assigned below
        // keeps 0.
        pairTypeIds = new int[PairType.values().length];
        try {
            pairTypeIds[PairType.perp.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.quanto.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.inverse.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.linear.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.usd_perp.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.usdt_perp.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.usdc_perp.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.usdc_linear_futs.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.spot_fiat.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.spot_usdt.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.spot_usdc.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.spot_eth.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.spot_btc.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.inverse_futs.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.inverse_swap.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.linear_futs.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pairTypeIds[PairType.linear_swap.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // spot gets 18 even though it is named last, because ids follow the order of these
            // assignments.
            pairTypeIds[PairType.spot.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
    }
    static {
        // Same pattern for CandleType, ids 1 through 20 in the order below.
        candleTypeIds = new int[CandleType.values().length];
        try {
            candleTypeIds[CandleType.PNF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.RENKO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.MILLIS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.SECONDS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.MINUTES.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.HOURS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.DAILY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.WEEKLY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.MONTHLY.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.BATCH.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.TREV.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.TICK.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.DELTA.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.VOLUME.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.VIB.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.TIB.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.ENTROPY.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.SESSION.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            candleTypeIds[CandleType.HLR.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Last CandleType entry; a lookup that returns 0 means the constant has no entry in
            // this block.
            candleTypeIds[CandleType.OCR.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
