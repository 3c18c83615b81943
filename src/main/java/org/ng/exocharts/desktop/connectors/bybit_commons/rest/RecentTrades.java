/*
 * Recent-trades REST response: the common status fields plus the trade payload.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons.rest;

public class RecentTrades extends BybitRestResponse {
    public RecentTradeData result;
}
