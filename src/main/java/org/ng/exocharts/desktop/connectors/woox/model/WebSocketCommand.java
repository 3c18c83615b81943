package org.ng.exocharts.desktop.connectors.woox.model;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * A WebSocket command made of an event, a topic and an id.
 */
@NotThreadSafe
public final class WebSocketCommand extends AnyWebSocketMessage {

	/**
	 * Fields are public and mutable, so one instance must not be shared across threads.
	 */
	public String event;
	public Integer id;
	public String topic;
}
