/*
 * Holds one tab group's name and which chart properties its tabs keep in sync.
 */
package org.ng.exocharts.desktop.a_dto.ui;

public class TabStateJson {
  public String group;
  public boolean syncTabs;
  public boolean syncSymbol;
  public boolean syncPeriod;
  public boolean syncCross;
  public boolean syncDrawing;
  public boolean syncDrawingHidden;
  public boolean syncTime;
}
