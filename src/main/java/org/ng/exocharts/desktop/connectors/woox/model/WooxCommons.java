/*
 * String constants that name WebSocket channels and subscription actions.
 */
package org.ng.exocharts.desktop.connectors.woox.model;

public class WooxCommons {

	public static final String _trade = "trade";

	public static final String _openinterest = "openinterest";

	/**
	 * The request and plain order book constants hold the same text, so matching on either accepts
	 * the same messages.
	 */
	public static final String _orderbook_request = "orderbook";
	public static final String _orderbook_request_op = "orderbook_op";
	public static final String _orderbook = "orderbook";
	public static final String _orderbookupdate = "orderbookupdate";

	public static final String SUBSCRIBE = "subscribe";
	public static final String UNSUBSCRIBE = "unsubscribe";

}
