/*
 * Volume source choices in the same order as the CVD and delta lists: candle volume at ordinal 0,
 * then TSize 7 at 1 down to TSize 1 at 7, each labelled like "TSize 3 Volume".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum FPBS_VOLUME_SOURCE {
  VOLUME("Candle volume"),
  TSIZE_7("TSize 7 Volume"),
  TSIZE_6("TSize 6 Volume"),
  TSIZE_5("TSize 5 Volume"),
  TSIZE_4("TSize 4 Volume"),
  TSIZE_3("TSize 3 Volume"),
  TSIZE_2("TSize 2 Volume"),
  TSIZE_1("TSize 1 Volume");
  
  private final String name;
  private FPBS_VOLUME_SOURCE(String s) {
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
