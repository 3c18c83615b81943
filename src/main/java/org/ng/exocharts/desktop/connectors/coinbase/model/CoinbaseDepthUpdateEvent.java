/*
 * Holds one order-book update for a symbol, extending the Binance linear library's WebSocket event
 * data type.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

import io.contek.invoker.binancelinear.api.websocket.common.WebSocketEventData;

import java.util.ArrayList;

public class CoinbaseDepthUpdateEvent  extends WebSocketEventData {
    public String symbol;
    public String action;
    public ArrayList<Double> bf;
    public ArrayList<Double> af;

    /**
     * Starts every field empty rather than null, so readers can iterate bf and af without null
     * checks.
     */
    public CoinbaseDepthUpdateEvent() {
        symbol = "";
        action = "";
        bf = new ArrayList<>();
        af = new ArrayList<>();
    }
}
