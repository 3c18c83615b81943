/*
 * Builds a "request" message with a millisecond timestamp id and empty params, and increments the
 * shared phase whenever the message key is still null.
 */
package org.ng.exocharts.desktop.connectors.woox.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class WooxWsRequest {

	public String event;
	public Long id;
	public String topic;
	public WooxWsParams params;

	public WooxWsRequest() {
		int phase = WooxWsParams.getPhase();
		event = "request";
		// Two requests built in the same millisecond get the same id.
		id = System.currentTimeMillis();
		params = new WooxWsParams();
		if (AnyWebSocketMessage.getKey() == null) {
			WooxWsParams.setPhase(++phase);

		}
	}
}
