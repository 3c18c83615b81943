/*
 * Single trade with primitive double price and size; id, side and time are strings.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidTrade {

    public String trade_id;
    public String product_id;
    public double price;
    public double size;
    public String side;
    public String time;
}
