/*
 * Spot token description with size decimals, wei decimals, index, delisting flag and pair type.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidSpotToken {
    public String name;
    public int szDecimals;
    public int index;
    public int weiDecimals;
    public boolean isDelisted;
    public HyperLiquidPairType instType;
}
