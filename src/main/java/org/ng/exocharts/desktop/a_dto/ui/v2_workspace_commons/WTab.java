/*
 * One tab's saved fields, with the browser node id defaulting to -1.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

public class WTab {
    public String name;
    public long browserNodeId = -1L;
    public String customTitle = null;
    public String browserNode = null;
}
