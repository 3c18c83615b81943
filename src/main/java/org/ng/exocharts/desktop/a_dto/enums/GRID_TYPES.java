/*
 * Grid line style choices whose labels mirror the names, e.g. DASHED_4_4 is "Dashed 4x4"; valueOf
 * needs the mixed-case DOTS_Large as written, while its label is "Dots large".
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum GRID_TYPES {
  SOLID("Solid"),
  DOTS("Dots"),
  DOTS_Large("Dots large"),
  DASHED_1_1("Dashed 1x1"),
  DASHED_2_2("Dashed 2x2"),
  DASHED_3_3("Dashed 3x3"),
  DASHED_4_4("Dashed 4x4"),
  DASHED_6_6("Dashed 6x6"),
  DASHED_8_8("Dashed 8x8"),
  DASHED_10_10("Dashed 10x10");
  
  private final String name;
  private GRID_TYPES(String s) {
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
