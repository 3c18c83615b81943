package org.ng.exocharts.desktop.ui.account.widgets;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

/**
 * Maps each Exchange ordinal to a small code: bybit, bybit_USDT and bybitspot get 1, 2 and 3, and
 * all others get 0.
 */
class ExchangeOrdinalMap {
    static final int[] exchangeOrdinals = new int[Exchange.values().length];
    static {
        // NoSuchFieldError is ignored, so a missing constant just leaves its slot at 0.
        try {
            exchangeOrdinals[Exchange.bybit.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            exchangeOrdinals[Exchange.bybit_USDT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try { exchangeOrdinals[Exchange.bybitspot.ordinal()] = 3; } catch (NoSuchFieldError ignored) {}
    }
}
