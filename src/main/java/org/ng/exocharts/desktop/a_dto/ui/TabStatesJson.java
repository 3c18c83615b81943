/*
 * Maps string keys to TabStateJson entries; groups stays null until assigned.
 */
package org.ng.exocharts.desktop.a_dto.ui;

import java.util.HashMap;

public class TabStatesJson {
  public HashMap<String, TabStateJson> groups;
}
