/*
 * Labels composite profile modes; the four DOM_ constants use their own names as labels, so for
 * them toString and name() give the same text, while the others give spaced labels like "Volume
 * Profile".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum COMPOSITE_PROFILE_MODE {
  VOLUME_PROFILE("Volume Profile"),
  DELTA_PROFILE("Delta Profile"),
  BID_ASK_PROFILE("Bid-Ask Profile"),
  VOLUME_CLUSTER("Volume Cluster"),
  DELTA_CLUSTER("Delta Cluster"),
  DOM_CLUSTER("DOM_CLUSTER"),
  DOM_DUAL("DOM_DUAL"),
  DOM_SINGLE("DOM_SINGLE"),
  DOM_ACCUMULATED("DOM_ACCUMULATED");
  
  private final String name;
  private COMPOSITE_PROFILE_MODE(String s) {
    name = s;
  }
  
  /**
   * equalsName("DOM_DUAL") is true for DOM_DUAL, and equalsName("Volume Profile") is true only for
   * VOLUME_PROFILE.
   */
  public boolean equalsName(String otherName) {
    return name.equals(otherName);
  }
  
  @Override
  public String toString() {
    return this.name;
  }
}
