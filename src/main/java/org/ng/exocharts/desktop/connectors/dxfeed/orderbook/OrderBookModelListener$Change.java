package org.ng.exocharts.desktop.connectors.dxfeed.orderbook;

public class OrderBookModelListener$Change {
        private final ExoDxFeedOrderBookModel source;
        /**
         * The source is fixed at construction.
         */
        public OrderBookModelListener$Change(ExoDxFeedOrderBookModel source) {
            this.source = source;
        }
        public ExoDxFeedOrderBookModel getSource() {
            return source;
        }
    }
