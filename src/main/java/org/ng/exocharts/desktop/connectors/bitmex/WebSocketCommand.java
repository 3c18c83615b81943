/*
 * Carries one BitMEX WebSocket command as an operation name and a list of string arguments, both
 * null until set, and is visible only within its package.
 */
package org.ng.exocharts.desktop.connectors.bitmex;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
final class WebSocketCommand extends AnyWebSocketMessage {

  public String op;
  public List<String> args;
}
