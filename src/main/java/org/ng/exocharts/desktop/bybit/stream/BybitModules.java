/*
 * Holds one account-change registry and one module factory for Bybit, hands both to
 * AccountRegistry when register is called, and its getters return those same instances.
 */
package org.ng.exocharts.desktop.bybit.stream;

import org.ng.exocharts.desktop.trading.orders.AccountRegistry;

public final class BybitModules {
    private static final AccountChangeRegistry firstModule = new AccountChangeRegistry();
    private static final BybitModuleFactory secondModule = new BybitModuleFactory();

    private BybitModules() {}

    public static void register() {
        AccountRegistry.register(firstModule, secondModule);
    }

    public static AccountChangeRegistry getFirstModule() {
        return firstModule;
    }

    public static BybitModuleFactory getSecondModule() {
        return secondModule;
    }
}
