/*
 * Wrapper around a list of trades; the list starts null.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid.model;

import java.util.ArrayList;

public class HyperliquidTrades {

    public ArrayList<HyperliquidTrade> trades;
}
