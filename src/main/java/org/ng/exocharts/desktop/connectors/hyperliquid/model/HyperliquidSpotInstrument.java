/*
 * Spot pair description whose tokens field is an array of integers rather than token objects.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidSpotInstrument {

    public String name;
    public int[] tokens;
    public int index;
    public boolean isCanonical;
    public int szDecimals;
    public HyperLiquidPairType instType;
}
