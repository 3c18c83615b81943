/*
 * Describes one futures instrument, with its string fields defaulted to empty and its price and
 * volume places defaulted to 1. Its constructor sets the AnyWebSocketMessage key whenever the
 * shared init state is nonzero. So a key is set here only after something, such as the
 * BitgetFutsDepthUpdateEvent constructor, has raised that state.
 */
package org.ng.exocharts.desktop.connectors.bitget_futs.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class BitgetFutsSymbol {

    public String symbol;
    public String instType;
    public String baseCoin;
    public String deliveryTime;
    public String deliveryStartTime;
    public String symbolType;
    public String quoteCoin;
    public String symbolStatus;
    public Double pricePlace;
    public Double volumePlace;

    public BitgetFutsSymbol() {
        int initState = BitgetFutsChannelKeys.getInitState();
        symbol = "";
        instType = "";
        baseCoin = "";
        deliveryTime = "";
        deliveryStartTime = "";
        symbolType = "";
        quoteCoin = "";
        symbolStatus = "";
        pricePlace = 1d;
        volumePlace = 1d;
        if (initState != 0) {
            AnyWebSocketMessage.setKey("O9F08b");
        }
    }
}
