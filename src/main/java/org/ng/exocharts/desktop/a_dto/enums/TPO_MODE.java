package org.ng.exocharts.desktop.a_dto.enums;

/**
 * How TPO profiles are grouped; SESSION builds one profile per trading session.
 */
public enum TPO_MODE {
  SESSION("Session");

  private final String name;
  private TPO_MODE(String s) {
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
