/*
 * Places one layout tree root by floating x, y, width, height and z-order, all zero by default.
 */
package org.ng.exocharts.desktop.a_dto.ui.v2_workspace_commons;

public class WGroupRootNodeItem {
    public double floatX = 0D;
    public double floatY = 0D;
    public double floatW = 0D;
    public double floatH = 0D;
    public double zOrder = 0D;
    public WGroupItem rootNodeItem  = new WGroupItem();
}
