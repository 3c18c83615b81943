/*
 * Instrument description holding size decimals, index, name, isolation and delisting flags and the
 * pair type, plus one class-wide string slot that other model classes read and write.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidInstrument {

    public int szDecimals;
    public int index;
    public String name;
    public boolean onlyIsolated;
    public boolean isDelisted;
    public HyperLiquidPairType instType;
    /**
     * Class-wide slot, null until setCachedValue is called; HyperLiquidSymbol and
     * HyperliquidDepthUpdateEvent consult it whenever they are constructed.
     */
    private static String cachedValue;

    static {
        if (getCachedValue() != null) {
            HyperliquidInstrument.setCachedValue("DDBQmc");
        }
    }

    public static void setCachedValue(String cachedValue) {
        HyperliquidInstrument.cachedValue = cachedValue;
    }

    public static String getCachedValue() {
        return cachedValue;
    }
}
