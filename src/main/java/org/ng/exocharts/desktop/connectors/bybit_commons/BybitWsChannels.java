/*
 * Collects the web socket topic names and trade-side strings the connectors subscribe with and
 * compare against. It also holds a static string-array slot reached through a setter and a getter.
 */
package org.ng.exocharts.desktop.connectors.bybit_commons;

public class BybitWsChannels {

    public static final String _trade = "publicTrade";
    public static final String _liquidation = "liquidation";
    public static final String _instrument = "tickers";
    /**
     * Same text as _orderBookL1000, so this constant, _orderBookL2Spot and _orderBookL1000 all
     * name the one 1000-level topic.
     */
    public static final String _orderBookL2 = "orderbook.1000";
    public static final String _orderBookL2Spot = _orderBookL2;
    public static final String _orderBook1L2 = "orderbook.1";
    public static final String _orderBookL50 = "orderbook.50";
    public static final String _orderBookL200 = "orderbook.200";
    public static final String _orderBookL1000 = "orderbook.1000";

    /**
     * Buy | Sell
     */
    public static final String Buy = "Buy";
    public static final String Sell = "Sell";

    private static String[] buffer = null;

    static {
        if (getBuffer() != null) {
            buffer = new String[4];
        }
    }

    /**
     * Replaces the shared array for all callers by assigning the given reference directly.
     */
    public static void setBuffer(String[] buffer) {
        BybitWsChannels.buffer = buffer;
    }

    public static String[] getBuffer() {
        return buffer;
    }

}
