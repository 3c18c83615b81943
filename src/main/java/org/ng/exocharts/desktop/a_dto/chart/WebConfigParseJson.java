/*
 * A plain mutable holder for a URL, two storage strings and two flags, which default to empty and
 * false.
 */
package org.ng.exocharts.desktop.a_dto.chart;

public class WebConfigParseJson {
    public String url = "";
    public String localStorage = "";
    public String sessionStorage = "";
    public boolean isInit = false;
    public boolean firstLoad = false;
}
