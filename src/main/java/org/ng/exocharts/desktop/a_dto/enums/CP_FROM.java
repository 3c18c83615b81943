/*
 * A two-valued choice whose labels, "Developing" and "Previous", are what toString returns and
 * what equalsName compares.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum CP_FROM {
  DEVELOPING("Developing"),
  PREVIOUS("Previous");
  
  private final String name;
  private CP_FROM(String s) {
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
