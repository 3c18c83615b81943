/*
 * NS source choices shaped like NL_SOURCE; NS_C_O shows as "NS Delta" and NS_OI_P as "NS Delta %
 * from OI".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum NS_SOURCE {
  NS_NONE("none"), 
  NS_CLOSE("NS Close"),
  NS_C_O("NS Delta"),
  NS_OI_P("NS Delta % from OI");
  
  private final String name;
  private NS_SOURCE(String s) {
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
