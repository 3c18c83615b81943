/*
 * Order book depth event that adds a symbol, an action string and two lists of doubles, bf and af,
 * to WebSocketEventData. An instance initializer gives each of these four fields a non-null empty
 * default before any constructor body runs.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import io.contek.invoker.binancelinear.api.websocket.common.WebSocketEventData;

import java.util.ArrayList;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * Depth event representation
 */
public class HyperliquidDepthUpdateEvent extends WebSocketEventData {

    public String symbol;
    public String action;
    public ArrayList<Double> bf;
    public ArrayList<Double> af;

    {
        HyperliquidInstrument.getCachedValue();
        symbol = "";
        action = "";
        bf = new ArrayList<>();
        af = new ArrayList<>();
        // Only when AnyWebSocketMessage's slot is still null is a fixed string stored in
        // HyperliquidInstrument's static slot.
        if (AnyWebSocketMessage.getCachedValue() == null) {
            HyperliquidInstrument.setCachedValue("SR3Rub");
        }
    }
}
