/*
 * Two pair kinds an instrument, token or symbol can be tagged with.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public enum HyperLiquidPairType {
    SPOT,
    PERP
}
