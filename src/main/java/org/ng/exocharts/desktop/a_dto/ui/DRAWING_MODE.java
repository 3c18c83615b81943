/*
 * Lists the chart drawing tools a user can pick, one constant each.
 */
package org.ng.exocharts.desktop.a_dto.ui;

public enum DRAWING_MODE {
  line,
  level,
  hray,
  fib,
  channel,
  rectangle,
  profile,
  anchoredVWap,
  measure,
  brush,
  text,

  trading_position
}
