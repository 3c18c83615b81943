/*
 * Builds a lookup array indexed by Exchange ordinal that gives 1, 2 and 3 for the three bybit
 * constants and 0 for every other constant.
 */
package org.ng.exocharts.desktop.positions.ui;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

@SuppressWarnings("StatementWithEmptyBody")
class ExchangeOrdinalMap {

    static final int[] exchangeOrdinals = new int[Exchange.values().length];

    static {
        // If a constant is absent from Exchange at run time, its entry stays 0 rather than failing
        // class initialisation.
        try {
            exchangeOrdinals[Exchange.bybit.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            exchangeOrdinals[Exchange.bybit_USDT.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
        try {
            exchangeOrdinals[Exchange.bybitspot.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError ignored) {
        }
    }
}
