package org.ng.exocharts.desktop.connectors.common;

/**
 * Package-private row of volume, price, side, rekt flag, time and open interest.
 */
public class NGRow {
    double volume;
    double price;
    boolean isBuy;
    boolean isRekt;
    long timestamp;
    double oi;
}
