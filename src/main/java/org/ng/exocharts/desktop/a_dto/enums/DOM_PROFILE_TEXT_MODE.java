/*
 * DOM text mode choices; DOM_TEXT_NONE's label is "None", so equalsName("None") is true for it and
 * toString prints "None".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum DOM_PROFILE_TEXT_MODE {
  DOM_TEXT_SINGLE("Text Single"),
  DOM_TEXT_DUAL("Text Dual"),
  DOM_TEXT_NONE("None");
  
  private final String name;
  private DOM_PROFILE_TEXT_MODE(String s) {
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
