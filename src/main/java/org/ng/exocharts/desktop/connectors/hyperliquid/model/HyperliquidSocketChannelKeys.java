/*
 * String keys for subscription methods, channel types and info requests, plus caps on decimal
 * places: 6 for perp and 8 for spot instruments.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

public class HyperliquidSocketChannelKeys {
    public  static final String _trade = "trades";
    public  static final String _allmids = "allMids";
    public  static final String _openInterest = "activeAssetCtx";
    public  static final String _liquidation = "liquidation-orders";
    /**
     * Side code that marks a trade as a sell.
     */
    public static final String _SELL = "A";
    public static final String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static final String META = "meta";
    public static final String SPOT_META = "spotMeta";
    public static final int MAX_DECIMALS_PERP = 6;
    public static final int MAX_DECIMALS_SPOT = 8;

    /**
     * These two are not final, so any code can reassign them at runtime, unlike the constants
     * above.
     */
    public static  String _snapshot = "snapshot";
    public static  String _orderbook = "l2Book";
}
