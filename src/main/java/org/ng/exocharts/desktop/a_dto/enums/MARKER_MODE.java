/*
 * Six marker modes whose labels equal their constant names, so toString, name() and valueOf all
 * use the same text, e.g. "CR".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum MARKER_MODE {
  TL("TL"),
  BL("BL"),
  BR("BR"),
  TR("TR"),
  CL("CL"),
  CR("CR");
  
  private final String name;
  private MARKER_MODE(String s) {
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
