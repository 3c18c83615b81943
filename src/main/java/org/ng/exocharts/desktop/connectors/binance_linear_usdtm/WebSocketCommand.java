/*
 * Mutable holder for a WebSocket command: the method name, its string parameters and a numeric
 * request id.
 */
package org.ng.exocharts.desktop.connectors.binance_linear_usdtm;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
final class WebSocketCommand extends AnyWebSocketMessage {
    public String method;
    public List<String> params;
    public Integer id;
}
