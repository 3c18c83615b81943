/*
 * CVD source choices, with the candle CVD first and then TSize 7 down to 1; ordinal() follows this
 * order, so CVD is 0 and TSIZE_1 is 7, whose label reads "TSize 1 CVD".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum FPBS_CVD_SOURCE {
  CVD("Candle CVD"),
  TSIZE_7("TSize 7 CVD"),
  TSIZE_6("TSize 6 CVD"),
  TSIZE_5("TSize 5 CVD"),
  TSIZE_4("TSize 4 CVD"),
  TSIZE_3("TSize 3 CVD"),
  TSIZE_2("TSize 2 CVD"),
  TSIZE_1("TSize 1 CVD");
  
  private final String name;
  private FPBS_CVD_SOURCE(String s) {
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
