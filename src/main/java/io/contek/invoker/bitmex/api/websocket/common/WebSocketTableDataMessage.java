package io.contek.invoker.bitmex.api.websocket.common;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * REPLACEMENT for the class of this name in io.contek.invoker, whose exchange modules no registry
 * serves.
 * Base of the table messages a socket hands to its channel subscribers: the table (channel) the
 * data belongs to and the action that produced it.
 */
public abstract class WebSocketTableDataMessage extends AnyWebSocketMessage {
    public String table;
    public String action;
}
