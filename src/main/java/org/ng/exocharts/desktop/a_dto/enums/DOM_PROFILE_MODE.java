/*
 * DOM profile modes whose labels differ from their names: DOM_DUAL_CLUSTER shows as "DOM Cluster",
 * and equalsName matches only that label.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum DOM_PROFILE_MODE {
  DOM_SINGLE("DOM Single"),
  DOM_DUAL("DOM Dual"),
  DOM_DUAL_CLUSTER("DOM Cluster");
  
  private final String name;
  private DOM_PROFILE_MODE(String s) {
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
