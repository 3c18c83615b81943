/*
 * Builds a table indexed by LastPrice ordinal, giving BID, ASK and MID the codes 1, 2 and 3 and
 * any other constant 0. Each lookup is guarded by a NoSuchFieldError catch, so a missing constant
 * just leaves its slot at 0.
 */
package org.ng.exocharts.desktop.ui.account;

import org.ng.exocharts.desktop.a_dto.trading.LastPrice;

class LastPriceOrdinals {
    static final int[] ordinals = new int[LastPrice.values().length];
    static {
        try {
            ordinals[LastPrice.BID.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[LastPrice.ASK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[LastPrice.MID.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
