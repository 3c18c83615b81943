/*
 * Public-field WebSocket command message holding a method name, string parameters and a numeric
 * id.
 */
package org.ng.exocharts.desktop.connectors.binance_spot;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
final class WebSocketCommand extends AnyWebSocketMessage {
    public String method;
    public List<String> params;
    public Integer id;
}
