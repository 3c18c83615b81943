/*
 * Has the same three constants and labels as DELTA_PROFILE_MAX_TYPE but is a separate type, so a
 * value of one cannot stand in for the other; FIXED reads "Fixed delta (abs)".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum DELTA_CLUSTER_MAX_TYPE {
  ADAPTIVE("Adaptive"),
  CANDLE("Current rotation"),
  FIXED("Fixed delta (abs)");
  
  private final String name;
  private DELTA_CLUSTER_MAX_TYPE(String s) {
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
