/*
 * Labels the TPO chart entries, and toString returns the label, so the separator constants show
 * their own names, such as "SEPARATOR_1". There is no label index here, and valueOf takes constant
 * names, not labels.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum CHART_TYPES_TPO {
  
  VOID("Void"),
  SEPARATOR_3("SEPARATOR_3"),
  
  VOLUME_PROFILE("Volume Profile"),
  DELTA_PROFILE("Delta Profile"),
  BID_ASK_PROFILE("Bid-Ask Profile"),
  
  SEPARATOR_1("SEPARATOR_1"),
  VOLUME_CLUSTER("Volume Cluster"),
  DELTA_CLUSTER("Delta Cluster"),
  DELTA_LADDER("Delta Ladder"),
  
  SEPARATOR_4("SEPARATOR_4"),
  TPO_SINGLE_COLOR("TPO Mono Color"),
  TPO_HEAT_MAP("TPO HeatMap"),
  TPO_UP_DOWN_BARS("TPO Candle Up/Down"),
  TPO_DELTA_PER_PRICE("TPO Delta Per Price"),
  
  SEPARATOR_5("SEPARATOR_5"),
  /**
   * The comma before the semicolon is legal Java and adds no constant.
   */
  CANDLE_STICK("Candles"),;
  
  private final String name;
  private CHART_TYPES_TPO(String s) {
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
