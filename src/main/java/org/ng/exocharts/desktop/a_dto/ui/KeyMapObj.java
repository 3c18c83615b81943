/*
 * Groups one KeyMapVal per chart command, covering panning, zooming, locking, drawing tools,
 * symbol and period selection and menus.
 */
package org.ng.exocharts.desktop.a_dto.ui;

/**
 * No constructor sets these fields, so each stays null until assigned, and readers must allow for
 * commands with no binding.
 */
public class KeyMapObj {
  public KeyMapVal deleteTrendLine;
  public KeyMapVal cancelDrawing;
  public KeyMapVal generateTopConfig1;
  public KeyMapVal generateTopConfig2;
  public KeyMapVal panRight;
  public KeyMapVal panLeft;
  public KeyMapVal panUp;
  public KeyMapVal panDown;
  public KeyMapVal zoomIn;
  public KeyMapVal zoomOut;
  public KeyMapVal resetChart;
  public KeyMapVal maximizeChart;
  public KeyMapVal lockVertical;
  public KeyMapVal lockLast;
  public KeyMapVal toggleScroll;
  /**
   * Drawing tool bindings; they resemble the DRAWING_MODE constants but no code ties them
   * together.
   */
  public KeyMapVal lineTool;
  public KeyMapVal hrayTool;
  public KeyMapVal levelTool;
  public KeyMapVal fibTool;
  public KeyMapVal linRegTool;
  public KeyMapVal rectangleTool;
  public KeyMapVal clickTrigger;
  public KeyMapVal vwapTool;
  public KeyMapVal dynoTool;
  public KeyMapVal positionTool;
  public KeyMapVal measureTool;
  public KeyMapVal brushTool;
  public KeyMapVal textTool;
  public KeyMapVal magnetTool;
  public KeyMapVal selectSymbol;
  public KeyMapVal selectPeriod;
  public KeyMapVal tickInr;
  public KeyMapVal tickDecr;
  public KeyMapVal settings;
  public KeyMapVal templates;
  public KeyMapVal tree;
}
