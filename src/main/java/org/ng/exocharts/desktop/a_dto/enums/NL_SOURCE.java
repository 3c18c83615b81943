/*
 * NL source choices; NL_NONE's label is lower-case "none", so equalsName("None") is false for it.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum NL_SOURCE {
  NL_NONE("none"), 
  NL_CLOSE("NL Close"),
  NL_C_O("NL Delta"),
  NL_OI_P("NL Delta % from OI");
  
  private final String name;
  private NL_SOURCE(String s) {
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
