package org.ng.exocharts.desktop.connectors.rithmic.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * One outcome of a front-month symbol lookup: the queried symbol and
 * exchange together with the resolved trading symbol and exchange.
 */
public final class RithmicFrontMonthEvent extends AnyWebSocketMessage {

    /**
     * Empty strings and false remain in place until a lookup fills these fields.
     */
    public String  querySymbol     = "";
    public String  queryExchange   = "";

    public String  tradingSymbol   = "";
    public String  tradingExchange = "";
    public boolean isFrontMonth    = false;
}
