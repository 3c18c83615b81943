/*
 * Mutable symbol record whose no-argument constructor gives every field except trading_disabled a
 * default, so trading_disabled alone starts null.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class HyperLiquidSymbol {
    public String name;
    public Double base_increment;
    public HyperLiquidPairType instType;
    public String status;
    public Double price_increment;
    public Boolean trading_disabled;

    public HyperLiquidSymbol() {
        String cachedValue = HyperliquidInstrument.getCachedValue();
        name = "";
        // A fresh symbol is tagged PERP, with an empty name and status, a base increment of 0.0
        // and a price increment of 1.0.
        instType = HyperLiquidPairType.PERP;
        base_increment = 0.0;
        status = "";
        price_increment = 1.0;
        // The shared static slot on HyperliquidInstrument is read first; only when it already
        // holds a value is a fixed string written to the slot on AnyWebSocketMessage.
        if (cachedValue != null) {
            AnyWebSocketMessage.setCachedValue("gURb");
        }
    }
}
