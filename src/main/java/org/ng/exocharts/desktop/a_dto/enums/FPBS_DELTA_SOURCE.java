/*
 * Delta source choices, from candle delta through TSize 7 down to TSize 1; the first constant is
 * spelled DETLTA, and valueOf needs that exact spelling, while its label is "Candle delta".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum FPBS_DELTA_SOURCE {
  DETLTA("Candle delta"),
  TSIZE_7("TSize 7 delta"),
  TSIZE_6("TSize 6 delta"),
  TSIZE_5("TSize 5 delta"),
  TSIZE_4("TSize 4 delta"),
  TSIZE_3("TSize 3 delta"),
  TSIZE_2("TSize 2 delta"),
  TSIZE_1("TSize 1 delta");
  
  private final String name;
  private FPBS_DELTA_SOURCE(String s) {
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
