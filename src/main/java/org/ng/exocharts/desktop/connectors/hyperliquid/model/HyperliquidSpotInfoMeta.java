/*
 * Spot metadata: an instrument universe and a token list, both empty arrays by default.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidSpotInfoMeta {
    public HyperliquidInstrument[] universe = new HyperliquidInstrument[]{};
    public HyperliquidSpotToken[] tokens = new HyperliquidSpotToken[]{};
}
