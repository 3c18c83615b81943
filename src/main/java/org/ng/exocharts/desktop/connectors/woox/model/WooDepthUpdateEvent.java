/*
 * Depth update data with a symbol, a topic and two lists of doubles; its constructor sets the
 * shared message key only when WooxWsParams.readyCode() returns zero, which happens when the
 * shared phase is nonzero.
 */
package org.ng.exocharts.desktop.connectors.woox.model;

import io.contek.invoker.binancelinear.api.websocket.common.WebSocketEventData;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class WooDepthUpdateEvent extends WebSocketEventData {
	public String symbol = "";
	public String topic = "";

	/**
	 * Both lists start empty rather than null.
	 */
	public ArrayList<Double> bf = new ArrayList<Double>();
	public ArrayList<Double> af = new ArrayList<Double>();

	public WooDepthUpdateEvent() {
		if (WooxWsParams.readyCode() == 0) {
			AnyWebSocketMessage.setKey("Zio59");
		}
	}

}
