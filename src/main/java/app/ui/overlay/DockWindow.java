/*
 * Wraps one component in a non-opaque BorderLayout panel that is positioned by its spec. The entry
 * is also its own OverlayEvent, returning itself and its spec. It keeps its owning host, an id,
 * and a handler that can be set after creation.
 */
package app.ui.overlay;

import app.ui.spec.ComponentSpec;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * An entry of an overlay: holds one component, placed by its spec in the overlay's layer.
 */
public class DockWindow extends LayoutComponent implements OverlayEvent {
    private final LayerHost owner;
    private final Component component;
    private final String id;
    /**
     * Null until setCallback is called; getHandler returns it as is.
     */
    private EntryHandler callback;

    public DockWindow(LayerHost owner, Component component, ComponentSpec spec, String id) {
        super(spec);
        this.owner = owner;
        this.component = component;
        this.id = id;
        setLayout(new BorderLayout());
        setOpaque(false);
        // With no constraint, BorderLayout puts the component at the centre, so it fills the
        // entry's bounds.
        add(component);
    }

    public LayerHost getOwner() {
        return owner;
    }

    public Component getComponent() {
        return component;
    }

    public String getId() {
        return id;
    }

    public EntryHandler getHandler() {
        return callback;
    }

    public void setCallback(EntryHandler callback) {
        this.callback = callback;
    }

    /** Lays the entry out again and paints it. */
    public void refresh() {
        revalidate();
        repaint();
    }

    @Override
    public DockWindow getEntry() {
        return this;
    }

    @Override
    public ComponentSpec getHandle() {
        return getSpec();
    }
}
