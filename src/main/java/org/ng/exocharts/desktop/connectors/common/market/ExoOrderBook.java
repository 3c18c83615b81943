/*
 * Order book message holding a symbol, snapshot flag and depth, a timestamp, and bid and ask lists
 * of doubles. The constructor starts both lists empty.
 */
package org.ng.exocharts.desktop.connectors.common.market;

import java.util.ArrayList;
import java.util.List;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * The type Exo order book.
 */
public class ExoOrderBook extends AnyWebSocketMessage {

    public String symbol;
    public boolean snapshot;
    public int snapshotDepth;
    public long timestamp;
    /**
     * Both lists are created by the constructor, so every new instance has non-null, empty lists.
     */
    public List<Double> bids, asks;

    public ExoOrderBook() {
        AnyWebSocketMessage[] messages = ExoTrade.getMessageBuffer();
        bids = new ArrayList<>();
        asks = new ArrayList<>();
        if (messages == null) {
            AnyWebSocketMessage.setTag("mXnf8b");
        }
    }

}
