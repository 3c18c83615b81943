/*
 * Max type choices for the delta profile; equalsName is case-sensitive, so FIXED matches "Fixed
 * delta (abs)" but not "fixed delta (abs)".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum DELTA_PROFILE_MAX_TYPE {
  ADAPTIVE("Adaptive"),
  CANDLE("Current rotation"),
  FIXED("Fixed delta (abs)");
  private final String name;
  private DELTA_PROFILE_MAX_TYPE(String s) {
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
