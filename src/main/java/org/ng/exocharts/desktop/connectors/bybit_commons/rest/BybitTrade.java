/*
 * One REST trade record, with size, price and time held as strings.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons.rest;

public class BybitTrade {
    public String symbol;
    public String side;
    public String size;
    public String price;
    public String time;
    public boolean isBlockTrade;
};
