/*
 * Pairs each max type with a display label that toString returns and equalsName compares against.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum BIDASK_PROFILE_MAX_TYPE {
  ADAPTIVE("Adaptive"),
  CANDLE("Current rotation"),
  FIXED("Fixed bid/ask");
  
  private final String name;
  private BIDASK_PROFILE_MAX_TYPE(String s) {
    name = s;
  }
  
  /**
   * Matches the label, not the constant name: CANDLE.equalsName("Current rotation") is true,
   * CANDLE.equalsName("CANDLE") is false.
   */
  public boolean equalsName(String otherName) {
    return name.equals(otherName);
  }
  
  @Override
  public String toString() {
    return this.name;
  }
}
