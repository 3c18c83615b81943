/*
 * Holds one Bitget symbol's descriptive fields, all empty strings except pricePlace and
 * volumePlace, which default to 1.0.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class BitgetSymbol {

  public String symbol = "";
  public String instType = "";
  public String baseCoin = "";
  public String deliveryTime = "";
  public String deliveryStartTime = "";
  public String symbolType = "";
  public String quoteCoin = "";
  public String symbolStatus = "";
  public Double pricePlace = 1.0;
  public Double volumePlace = 1.0;

  public BitgetSymbol() {
    // Calling getMarkers first initializes BitgetSpotDepthUpdateEvent, whose static block fills
    // markers, so the shared marker is set here only if a null array was later passed to
    // setMarkers.
    if (BitgetSpotDepthUpdateEvent.getMarkers() == null) {
      AnyWebSocketMessage.setMarker("CS4Id");
    }
  }
}
