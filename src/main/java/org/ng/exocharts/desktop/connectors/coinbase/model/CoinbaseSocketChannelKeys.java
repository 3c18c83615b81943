/*
 * Collects string constants for channel names, message types, actions and instrument types used
 * with the Coinbase socket, plus a shared static array of session keys that other model classes
 * read and replace.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

public class CoinbaseSocketChannelKeys {
    public static final String _trade = "market_trades";
    public static final String _heartbeats = "heartbeats";
    public static final String _liquidation = "liquidation-orders";
    public static final String _orderbook = "level2";
    public static final String _l2_data = "l2_data";
    public static final String _OI_REKT = "OI_REKT";
    public static final String _snapshot = "snapshot";
    public static final String _error = "error";
    public static final String _ONLINE = "online";
    public static final String _SELL = "SELL";
    public static final String _INVERSE = "inverse";
    public static final String _LINEAR = "linear";
    public static final String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static final String INST_TYPE_SWAP = "SWAP";
    public static final String INST_TYPE_FUTURES = "FUTURE";
    public static final String INST_TYPE_SPOT = "SPOT";
    private static int[] sessionKeys;

    static {
        // Gives sessionKeys a one-element array when the class loads, so getSessionKeys returns
        // non-null until a caller passes null to setSessionKeys.
        if (CoinbaseSocketChannelKeys.getSessionKeys() == null) {
            CoinbaseSocketChannelKeys.setSessionKeys(new int[1]);
        }
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to that array show through
     * getSessionKeys.
     */
    public static void setSessionKeys(int[] sk) {
        CoinbaseSocketChannelKeys.sessionKeys = sk;
    }
    public static int[] getSessionKeys(){return sessionKeys;}
}
