/*
 * Defines two string constants that name channels: one for trades, one for level-two order books.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

public class DxFeedChannels {
	public static final String _trade = "trade";
	public static final String _orderBookL2 = "_orderBookL2";
}
