/*
 * Describes one key combination with modifier flags and builds a readable label for it.
 */
package org.ng.exocharts.desktop.a_dto.ui;

public class KeyMapVal {
  public String key;
  public String name;
  public String trigger;
  public String clickTrigger;


  public boolean ctrlKey;
  public boolean altKey;
  public boolean shiftKey;
  public boolean metaKey;

  /**
   * Modifiers appear in Ctrl, Alt, Shift, Cmd order, so ctrl and shift with key "S" give "Ctrl
   * Shift S".
   */
  public String getDescription() {
    String pre = "";
    if (ctrlKey) pre += "Ctrl ";
    if (altKey) pre += "Alt ";
    if (shiftKey) pre += "Shift ";
    if (metaKey) pre += "Cmd ";
    return pre + key;
  }
}
