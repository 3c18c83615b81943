/*
 * Describes one menu entry by position, label, item type and mode; only the gr string can change
 * after construction.
 */
package org.ng.exocharts.desktop.a_dto.ui;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemMode;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;

public class MenuPojo {
  public final int index;
  public final String name;
  public final ItemType itemType;
  public final ItemMode itemMode;
  /**
   * Starts empty rather than null.
   */
  public String gr = "";

  public MenuPojo(int index, String name, ItemType itemType, ItemMode itemMode) {
    this.index = index;
    this.name = name;
    this.itemType = itemType;
    this.itemMode = itemMode;
  }

}
