package org.ng.exocharts.desktop.a_dto.enums;

/**
 * Same text as ADAPTIVE in DELTA_CLUSTER_MAX_TYPE, but a separate type.
 */
public enum VOLUME_CLUSTER_MAX_TYPE {
  ADAPTIVE("Adaptive");

  private final String name;
  private VOLUME_CLUSTER_MAX_TYPE(String s) {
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
