/*
 * Carries one depth update as a symbol, an action string and two lists of Double values, plus a
 * class-wide markers array shared by every instance.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot.model;

import io.contek.invoker.binancelinear.api.websocket.common.WebSocketEventData;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class BitgetSpotDepthUpdateEvent extends WebSocketEventData {

  public String symbol = "";
  public String action = "";
  public ArrayList<Double> bf = new ArrayList<>();
  public ArrayList<Double> af = new ArrayList<>();
  /**
   * Static, so every instance and BitgetSymbol see one array, which the static block and the
   * constructor can replace.
   */
  private static String[] markers;

  static {
    // At class initialization markers is still null, so this branch always runs and leaves a
    // two-element array.
    if (getMarkers() == null) {
      setMarkers(new String[2]);
    }
  }

  public BitgetSpotDepthUpdateEvent() {
    // Each construction while AnyWebSocketMessage has no marker replaces the shared array with a
    // fresh five-element one.
    if (AnyWebSocketMessage.getMarker() == null) {
      setMarkers(new String[5]);
    }
  }

  public static void setMarkers(String[] markers) {
    BitgetSpotDepthUpdateEvent.markers = markers;
  }

  public static String[] getMarkers() {
    return markers;
  }
}
