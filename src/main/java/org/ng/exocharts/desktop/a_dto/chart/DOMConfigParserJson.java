/*
 * Two flags saying whether the DOM and the tape are shown.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public class DOMConfigParserJson {

    public boolean showDOM;
    public boolean showTape;

}
