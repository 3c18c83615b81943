/*
 * Stacks every child over the whole container from its origin, ignoring constraints; LayoutSpec
 * builds on it.
 */
package app.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Every child fills the whole container, one over the other.
 */
public class OverlayLayout implements LayoutManager {
    /**
     * It keeps no per-child state, since layoutContainer reads the children directly.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // The preferred size is the container's current size.
        return parent.getSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension();
    }

    @Override
    public void layoutContainer(Container parent) {
        for (Component c : parent.getComponents())
            c.setBounds(0, 0, parent.getWidth(), parent.getHeight());
    }
}
