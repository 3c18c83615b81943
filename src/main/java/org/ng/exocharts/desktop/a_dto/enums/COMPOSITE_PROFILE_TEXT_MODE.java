/*
 * Text mode constants, each carrying a label; toString gives "Bid-Ask" for BID_ASK, and equalsName
 * tests that exact label.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum COMPOSITE_PROFILE_TEXT_MODE {
  VOLUME("Volume"),
  DELTA("Delta"),
  BID_ASK("Bid-Ask"),
  NONE("None");
  
  private final String name;
  private COMPOSITE_PROFILE_TEXT_MODE(String s) {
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
