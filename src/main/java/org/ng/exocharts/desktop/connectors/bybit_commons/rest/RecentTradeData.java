/*
 * Result payload of a recent-trades response: a category and its list of trades.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons.rest;

import java.util.ArrayList;

public class RecentTradeData {
    public String category;
    public ArrayList<BybitTrade> list;
}
