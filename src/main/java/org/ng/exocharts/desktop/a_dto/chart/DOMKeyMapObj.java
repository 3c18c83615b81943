/*
 * Holds one KeyMapVal binding for each named DOM or window command, such as centering, the clear
 * commands and the tick step keys. Each field stays null until assigned.
 */
package org.ng.exocharts.desktop.a_dto.chart;

import org.ng.exocharts.desktop.a_dto.ui.KeyMapVal;

public class DOMKeyMapObj {
    public KeyMapVal domCenter;
    public KeyMapVal domAutoCenter;
    public KeyMapVal domClearBelowBid;
    public KeyMapVal domClearAboveAsk;
    public KeyMapVal domClearAll;

    public KeyMapVal domClearBABelowBid;
    public KeyMapVal domClearBAAboveAsk;

    public KeyMapVal settings;

    public KeyMapVal templates;
    public KeyMapVal tree;
    public KeyMapVal selectSymbol;
    public KeyMapVal selectPeriod;
    public KeyMapVal tickInr;
    public KeyMapVal tickDecr;

}
