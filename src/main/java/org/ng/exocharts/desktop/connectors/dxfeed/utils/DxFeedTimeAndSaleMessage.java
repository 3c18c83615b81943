/*
 * Wraps a dxFeed TimeAndSale event in a BitMEX websocket table-data message; the event starts
 * null.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.dxfeed.event.market.TimeAndSale;

import io.contek.invoker.bitmex.api.websocket.common.WebSocketTableDataMessage;

public class DxFeedTimeAndSaleMessage extends WebSocketTableDataMessage {
    public TimeAndSale timeAndSale = null;
}
