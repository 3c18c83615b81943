/*
 * Lays out children in one column. Each pass reads the visible children's preferred sizes under
 * the AWT tree lock, so the child list cannot change partway through. preferredLayoutSize and
 * layoutContainer skip the same hidden children, so the height the container asks for matches the
 * column it lays out.
 */
package org.ng.exocharts.desktop.a_dto.menu.menu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom at their preferred heights, each as wide as the
 * container. Hidden children take no space, so switching the shown item type closes the gaps.
 */
public class DrawerMenuLayout implements LayoutManager {

    /**
     * Children are read from the parent on every pass, so nothing needs recording when they are
     * added or removed.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = 0;
            int height = 0;
            for (Component com : parent.getComponents()) {
                if (!com.isVisible()) continue;
                Dimension size = com.getPreferredSize();
                width = Math.max(width, size.width);
                height += size.height;
            }
            // With insets of 2 on each side and visible children of 100x20 and 80x30, the result
            // is 104 by 54.
            return new Dimension(insets.left + insets.right + width, insets.top + insets.bottom + height);
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            // Only the insets, so the container may be shrunk below its children's sizes.
            return new Dimension(insets.left + insets.right, insets.top + insets.bottom);
        }
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int x = insets.left;
            int y = insets.top;
            int width = parent.getWidth() - insets.left - insets.right;
            for (Component com : parent.getComponents()) {
                if (!com.isVisible()) continue;
                int height = com.getPreferredSize().height;
                com.setBounds(x, y, width, height);
                y += height;
            }
        }
    }
}
