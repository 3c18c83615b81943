/*
 * Value types with short labels; HL's label is "H-L", so equalsName("HL") is false for it.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum FPBS_TYPE {
  VOLUME("Volume"),
  DELTA("Delta"),
  CVD("CVD"),
  POC("POC"),
  HL("H-L"),
  TIME("Time"),
  TRADES("Trades");
  
  private final String name;
  private FPBS_TYPE(String s) {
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
