/*
 * Wraps a trade list; there is no constructor, so trades stays null until assigned.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

import java.util.ArrayList;

public class CoinbaseTrades {
  public ArrayList<CoinbaseTrade> trades;
}
