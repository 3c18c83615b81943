package io.contek.invoker.binancelinear.api.websocket.common;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * Base of the events a market stream delivers: the event type (e) and the event time in ms (E)
 * of the stream message.
 */
public abstract class WebSocketEventData extends AnyWebSocketMessage {
    public String e;
    public long E;
}
