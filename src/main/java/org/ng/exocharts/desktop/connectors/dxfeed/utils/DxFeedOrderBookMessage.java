/*
 * Extends the BitMEX WebSocket table data message so it also carries a dxFeed order book model and
 * a price increment. Both are public fields with plain getters and setters. The model starts as
 * null until it is set.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import io.contek.invoker.bitmex.api.websocket.common.WebSocketTableDataMessage;

import org.ng.exocharts.desktop.connectors.dxfeed.orderbook.ExoDxFeedOrderBookModel;

// Table data message carrying an order book model and its price increment
public class DxFeedOrderBookMessage extends WebSocketTableDataMessage {

    public ExoDxFeedOrderBookModel orderBookModel = null;
    /**
     * Defaults to 1.0 until setPriceIncrement is called.
     */
    public double priceIncrement = 1.0;

    public ExoDxFeedOrderBookModel getOrderBookModel() {
        return orderBookModel;
    }

    public void setOrderBookModel(ExoDxFeedOrderBookModel orderBookModel) {
        this.orderBookModel = orderBookModel;
    }

    public double getPriceIncrement() {
        return priceIncrement;
    }

    public void setPriceIncrement(double priceIncrement) {
        this.priceIncrement = priceIncrement;
    }
}
