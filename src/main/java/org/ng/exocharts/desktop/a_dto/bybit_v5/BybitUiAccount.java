/*
 * Account record extending GenericUiAccount with public trading-permission flags, a read-only flag
 * and a region string. It also has a class-wide active switch that every instance shares.
 */
package org.ng.exocharts.desktop.a_dto.bybit_v5;

import org.ng.exocharts.desktop.a_dto.trading.GenericUiAccount;

public class BybitUiAccount extends GenericUiAccount {

    static {
        if (isActive()) {
            setActive(true);
        }
    }

    public boolean canTradeSpot;
    public boolean canTradeLinear;
    public boolean canTradeInverse;
    public boolean isReadOnly;
    public String region;
    private static boolean active;

    public static void setActive(boolean active) {
        BybitUiAccount.active = active;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Negates the shared static flag, not any per-instance state.
     */
    public static boolean isInactive() {
        return !isActive();
    }
}
