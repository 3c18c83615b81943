/*
 * Builds a table indexed by Exchange ordinal, giving the three bybit constants the codes 1, 2 and
 * 3 and every other constant 0. Each lookup is guarded by a NoSuchFieldError catch, so a missing
 * constant just leaves its slot at 0.
 */
package org.ng.exocharts.desktop.ui.account;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

class ExchangeOrdinals {
    static final int[] ordinals = new int[Exchange.values().length];
    static {
        try {
            ordinals[Exchange.bybit.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[Exchange.bybit_USDT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[Exchange.bybitspot.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
