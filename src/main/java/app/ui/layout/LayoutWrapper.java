package app.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A layered pane's own layout (the delegate, may be null) with the overlay's host laid over
 * it: the delegate lays the pane out first, then the overlay component fills it.
 */
public class LayoutWrapper implements LayoutManager {
    private final LayoutManager delegate;
    private final Component overlayComponent;

    public LayoutWrapper(LayoutManager delegate, Component overlayComponent) {
        this.delegate = delegate;
        this.overlayComponent = overlayComponent;
    }

    public LayoutManager getDelegate() {
        return delegate;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        if (delegate != null) delegate.addLayoutComponent(name, comp);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        if (delegate != null) delegate.removeLayoutComponent(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return delegate != null ? delegate.preferredLayoutSize(parent) : parent.getSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return delegate != null ? delegate.minimumLayoutSize(parent) : new Dimension();
    }

    @Override
    public void layoutContainer(Container parent) {
        if (delegate != null) delegate.layoutContainer(parent);
        if (overlayComponent.getParent() == parent)
            overlayComponent.setBounds(0, 0, parent.getWidth(), parent.getHeight());
    }
}
