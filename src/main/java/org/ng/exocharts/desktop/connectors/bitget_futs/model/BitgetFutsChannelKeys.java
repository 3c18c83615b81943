/*
 * Holds the Bitget channel names, operation words and instrument-type strings used in futures
 * messages. It also keeps a static init state shared with the depth-event and symbol constructors.
 * The static block sets that state to 34 (52 - 18) only if probeInitCode returns 0, which happens
 * only when the state is already nonzero. At class load the state starts at 0, so the probe
 * returns 118 and the state stays 0.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs.model;

public class BitgetFutsChannelKeys {

    public static final String _trade = "trade";
    public static final String _instrument = "ticker";
    public static final String _orderbook = "books";
    public static final String _snapshot = "snapshot";
    public static final String _forceOrder = "_forceOrder";
    public static final String _NORMAL = "normal";
    public static final String _SELL = "sell";
    public static final String SPOT = "SPOT";
    public static final  String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static final String INST_TYPE_USDT_FUTURES = "USDT-FUTURES";
    public static final String INST_TYPE_COIN_FUTURES = "COIN-FUTURES";
    public static final String INST_TYPE_USDC_FUTURES = "USDC-FUTURES";

    private static int initState = 0;

    static {
        int hashCode = probeInitCode();

        if (hashCode == 0) {
            setInitState(52 - 18);
        }
    }

    public static void setInitState(final int initState1) {
        BitgetFutsChannelKeys.initState = initState1;
    }

    public static int getInitState() {
        return initState;
    }

    public static int probeInitCode() {
        int state = getInitState();
        if (state == 0) {
            return 118;
        }
        return 0;
    }
}
