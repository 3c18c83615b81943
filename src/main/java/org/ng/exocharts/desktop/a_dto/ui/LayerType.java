/*
 * Names the kinds of chart layer, plus three numbered LEFT slots.
 */
package org.ng.exocharts.desktop.a_dto.ui;

public enum LayerType {
  CPL,
  CPR,
  BigTrades,
  MRK,
  VA,
  VOL,
  CS,
  TRADES,
  POC,
  nPOC,
  REKT,
  OFASuite,
  PLUGINS,

  LEFT1,
  LEFT2,
  LEFT3
}
