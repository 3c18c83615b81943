/*
 * Period choices with labels that differ from the constant names, e.g. DAILY shows as "Day" and
 * DOM as "Live DOM", so equalsName("Daily") is false for DAILY.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum CP_TYPE {
  MINUTES("Minutes"),
  HOURS("Hours"),
  DAILY("Day"),
  WEEKLY("Week"),
  MONTHLY("Month"),
  DOM("Live DOM"),
  BIG_TRADES("Big Trades");
  
  private final String name;
  private CP_TYPE(String s) {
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
