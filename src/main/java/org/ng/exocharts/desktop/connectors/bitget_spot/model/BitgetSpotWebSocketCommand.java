/*
 * Forms one command message from an operation string and a list of BitgetSpotWebSocketArg targets;
 * op starts empty and args starts as an empty mutable list.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
public final class BitgetSpotWebSocketCommand extends AnyWebSocketMessage {

  public String op = "";
  public List<BitgetSpotWebSocketArg> args = new ArrayList<>();
}
