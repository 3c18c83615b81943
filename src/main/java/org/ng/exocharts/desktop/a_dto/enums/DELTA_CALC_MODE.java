/*
 * Delta calculation scope choices; toString returns labels such as "Visible Range" for VISIBLE,
 * the same text equalsName must match exactly.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum DELTA_CALC_MODE {

  SESSION("Session"),
  VISIBLE("Visible Range"),
  FULL("Full data");
  
  private final String name;
  private DELTA_CALC_MODE(String s) {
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
