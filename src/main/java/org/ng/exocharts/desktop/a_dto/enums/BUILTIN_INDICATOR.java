/*
 * Bare constants without labels, so toString and valueOf use the names exactly as written, such as
 * doub.
 */
package org.ng.exocharts.desktop.a_dto.enums;

public enum BUILTIN_INDICATOR {
  openModal,
  subMenu,
  bool,
  integer,
  
  str,
  doub,
  obj,
  separator,
  header
}
