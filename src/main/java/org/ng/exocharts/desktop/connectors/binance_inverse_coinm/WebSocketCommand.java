/*
 * Holds a websocket command's id, method name and string parameters on top of AnyWebSocketMessage,
 * and is marked not thread-safe.
 */
package org.ng.exocharts.desktop.connectors.binance_inverse_coinm;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
final class WebSocketCommand extends AnyWebSocketMessage {
    public Integer id;
    public String method;
    public List<String> params;
}
