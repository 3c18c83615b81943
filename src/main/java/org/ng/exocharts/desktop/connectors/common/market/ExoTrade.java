package org.ng.exocharts.desktop.connectors.common.market;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * ExoTrade
 *
 * A single trade; also holds a shared static message buffer with static setter/getter.
 */
public class ExoTrade extends AnyWebSocketMessage {

    public long timestamp;
    public String symbol, side;
    public double price, size;

    private static AnyWebSocketMessage[] messageBuffer;
    /// created once with five slots if not set yet
    static {
        // The field is still at its default null when this block first runs, so the array is
        // created on class load.
        if(getMessageBuffer() == null) {
            AnyWebSocketMessage[] array = new AnyWebSocketMessage[5];
            setMessageBuffer(array);
        }
    }

    /**
     * Stores the reference as passed; null is accepted and is then what getMessageBuffer returns.
     */
    public static void setMessageBuffer(AnyWebSocketMessage[] messageBuffer) {
        ExoTrade.messageBuffer = messageBuffer;
    }

    public static AnyWebSocketMessage[] getMessageBuffer() {
        return messageBuffer;
    }

}
