/*
 * Wraps a product list, which starts empty instead of null.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

import java.util.ArrayList;

public class CoinbaseInfo {
  public ArrayList<CoinbaseSymbol> products;
  public CoinbaseInfo(){
    products = new ArrayList<>();
  }
}
