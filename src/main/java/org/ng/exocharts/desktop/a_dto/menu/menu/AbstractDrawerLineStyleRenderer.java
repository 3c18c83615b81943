package org.ng.exocharts.desktop.a_dto.menu.menu;

import java.awt.Graphics2D;

/**
 * Draws the lines that join an open submenu to its entries; subclasses give the shape.
 */
public abstract class AbstractDrawerLineStyleRenderer {

    /**
     * Draws a trunk down from (x, top) and a branch across to endX at each of ys. An endX left of
     * x turns the branches to the left, as in right-to-left menus.
     *
     * @param g2 graphics with colour and stroke already set; it may be changed freely
     * @param ys branch heights from top to bottom, all below top
     */
    public abstract void draw(Graphics2D g2, int x, int top, int[] ys, int endX);
}
