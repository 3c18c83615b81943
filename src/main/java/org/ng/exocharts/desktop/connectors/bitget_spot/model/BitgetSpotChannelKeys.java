/*
 * Holds the string constants for Bitget WebSocket traffic: the subscribe and unsubscribe operation
 * names, channel names for trades, tickers and order books, instrument type values for spot and
 * three futures kinds, and a few other fixed values.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot.model;

public class BitgetSpotChannelKeys {
  public static final String _trade = "trade";
  public static final String _instrument = "ticker";
  public static final String _orderbook = "books";
  public static final String _snapshot = "snapshot";
  public static final String _forceOrder = "_forceOrder";
  public static final String _NORMAL = "normal";
  public static final String _SELL = "sell";
  public static final String SPOT = "SPOT";
  public static final String SUBSCRIBE = "subscribe";
  public static final String UNSUBSCRIBE = "unsubscribe";
  public static final String INST_TYPE_USDT_FUTURES = "USDT-FUTURES";
  public static final String INST_TYPE_COIN_FUTURES = "COIN-FUTURES";
  public static final String INST_TYPE_USDC_FUTURES = "USDC-FUTURES";
}
