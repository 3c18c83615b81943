/*
 * Describes one tradable product, defaulting most fields to empty or zero and consulting the
 * shared session keys.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class CoinbaseSymbol {
  public String product_id;
  public String instType;
  public String base_currency_id;
  public String quote_currency_id;
  public Double base_increment;
  public CoinbaseSymbolDetails future_product_details;
  public String status;
  public Boolean trading_disabled;
  public Double price_increment;
  public CoinbaseSymbol(){
    // After the defaults are set, a non-null session key array ends the constructor; only a null
    // one makes it store a key on AnyWebSocketMessage.
    int[] sk = CoinbaseSocketChannelKeys.getSessionKeys();

    product_id = "";
    instType = "";
    base_currency_id = "";
    quote_currency_id = "";
    base_increment = 0.0;
    status = "";
    price_increment = 1.0;
    if (sk != null) {
      return;
    } else {
      AnyWebSocketMessage.setKey("i3saJb");
    }
  }
}
