/*
 * Listener callback for order book model changes; each Change wraps the model given as its source,
 * fixed at construction.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

public interface OrderBookModelListener {
    void modelChanged(Change change);

    public class Change {
        private final ExoDxFeedOrderBookModel source;
        public Change(ExoDxFeedOrderBookModel source) {
            this.source = source;
        }
        public ExoDxFeedOrderBookModel getSource() {
            return source;
        }
    }
}
