/*
 * Mutable holder for one socket argument: instrument type, channel and instrument id.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class CoinbaseWebSocketArg {
  public String instType;

  public String channel;

  public String instId;

  public CoinbaseWebSocketArg() {}
}
