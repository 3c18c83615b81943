/*
 * Perp metadata whose instrument universe defaults to an empty array rather than null.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidPerpInfoMeta {
    public HyperliquidInstrument[] universe = new HyperliquidInstrument[]{};
}
