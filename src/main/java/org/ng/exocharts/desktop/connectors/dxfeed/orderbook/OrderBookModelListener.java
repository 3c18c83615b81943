package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

public interface OrderBookModelListener {
    /**
     * Called with a change object naming the model that changed.
     */
    void modelChanged(OrderBookModelListener$Change change);
}
