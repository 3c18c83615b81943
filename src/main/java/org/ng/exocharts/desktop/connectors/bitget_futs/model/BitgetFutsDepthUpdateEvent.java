/*
 * Holds one depth update for a symbol as an action plus two lists of doubles, all initialised so
 * none is null. Each construction reads the shared init state and, when AnyWebSocketMessage has no
 * key, writes it back one higher; for example, state 0 becomes 1.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs.model;

import io.contek.invoker.binancelinear.api.websocket.common.WebSocketEventData;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class BitgetFutsDepthUpdateEvent extends WebSocketEventData {

    public String symbol;
    public String action;
    public ArrayList<Double> bf;
    public ArrayList<Double> af;

    public BitgetFutsDepthUpdateEvent() {
        super();
        int initState = BitgetFutsChannelKeys.getInitState();
        symbol = "";
        action = "";
        bf = new ArrayList<Double>();
        af = new ArrayList<Double>();
        if (AnyWebSocketMessage.getKey() == null) {
            initState += 1; // increase init code
            BitgetFutsChannelKeys.setInitState(initState);
        }
    }
}
