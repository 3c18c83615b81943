/*
 * ZigZag sync choices, with ZZ_NONE labelled "none" in lower case; the others read like "OI
 * ZigZag", which is what toString returns.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum OI_ZIGZAG_SYNC {
  ZZ_NONE("none"), 
  ZZ_OI("OI ZigZag"),
  ZZ_NL("NL ZigZag"),
  ZZ_NS("NS ZigZag");
  
  private final String name;
  private OI_ZIGZAG_SYNC(String s) {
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
