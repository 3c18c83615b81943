/*
 * Describes one subscription target by instrument type, channel and instrument id; all three stay
 * null until set.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot.model;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class BitgetSpotWebSocketArg {

  public String instType;
  public String channel;
  public String instId;
}
