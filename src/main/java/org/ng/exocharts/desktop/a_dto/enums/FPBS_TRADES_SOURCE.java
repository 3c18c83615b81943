/*
 * Trade count sources, with BID labelled "Sell trades" and ASK labelled "Buy trades"; the PS
 * constants carry per-second labels, and toString returns these labels.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum FPBS_TRADES_SOURCE {
  TRADES("Trades count"),
  BID("Sell trades"),
  ASK("Buy trades"),
  TRADESPS("Trades per second"),
  BIDPS("Sells per second"),
  ASKPS("Buys per second");
  
  private final String name;
  private FPBS_TRADES_SOURCE(String s) {
    name = s;
  }
  
  public boolean equalsName(String otherName) {
    return name.equals(otherName);
  }
  
  @Override
  public String toString() {
    return this.name;
  }
}
