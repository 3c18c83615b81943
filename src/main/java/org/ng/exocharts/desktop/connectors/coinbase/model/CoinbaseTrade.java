/*
 * One trade record; size and price are primitive doubles, so absent values read as zero.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

public class CoinbaseTrade {
  public String trade_id;
  public String product_id;
  public String side; // SELL
  public double size;
  public double price;
  public String time;
}
