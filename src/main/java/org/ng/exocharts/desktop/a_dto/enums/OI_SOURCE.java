/*
 * OI source choices; OI_C_P shows as "OI Delta %", and because equalsName is exact, the text
 * including "%" must match in full.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum OI_SOURCE {
  OI_NONE("none"), 
  OI_CLOSE("OI Close"),
  OI_C_O("OI Delta"),
  OI_C_P("OI Delta %");
  
  private final String name;
  private OI_SOURCE(String s) {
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
