/*
 * Keeps the set of DockWindow entries and places each one in a layer from LayerHost. createEntry
 * builds an entry, adds it to the layer that layerFor picks from two flags derived from the spec's
 * alignment, binds the callback to the id and records the entry. removeEntry derives the same
 * flags to detach the entry from that layer. Id-based calls find entries by a linear scan and
 * throw IllegalArgumentException for an unknown id. The constructor registers the manager as its
 * own listener through attach(this).
 */
package app.ui.overlay;

import app.ui.layout.LayoutSpec;
import app.ui.spec.ComponentSpec;
import app.ui.spec.Relativity;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;

/**
 * Base class for managing overlay components.
 * <p>
 * Handles adding, removing, attaching, activating, and managing the state
 * of overlay components within a container. Provides hooks for subclasses.
 * </p>
 */
public abstract class OverlayManager extends LayerHost implements OverlayController, OverlayListener {
    /**
     * Unordered set; ids are not checked for uniqueness, so a lookup returns whichever matching
     * entry iteration reaches first.
     */
    protected final Set<DockWindow> components = new HashSet<>();

    /**
     * Initializes a new OverlayManager and registers itself as a listener.
     */
    public OverlayManager() {
        super(new LayoutSpec());
        attach(this);
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onBeforeShow() {
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onAfterHide() {
    }

    /**
     * Sets visibility of the overlay.
     *
     * @param shown true to show, false to hide.
     */
    public abstract void setShown(boolean shown);

    @Override
    public void addComponent(Component component, EntryHandler callback, ComponentSpec spec, String options) {
        // The entry is laid out right after it is registered.
        createEntry(component, callback, spec, options).layout();
    }

    @Override
    public DockWindow createEntry(Component component, EntryHandler cb, ComponentSpec spec, String id) {
        DockWindow entry = new DockWindow(this, component, spec, id);
        // Entries go in at MODAL_LAYER, or MODAL_LAYER + 1 when the alignment is on top, at
        // position 0 so each new entry sits in front within its layer.
        layerFor(
                component,
                isNotGlobal(spec),
                needsOverlay(spec, component)
        ).add(entry, Integer.valueOf(JLayeredPane.MODAL_LAYER + (spec.getAlignment().isOnTop() ? 1 : 0)), 0);

        entry.setCallback(cb);
        entry.setComponentOrientation(host.getComponentOrientation());

        // Binding happens after setCallback, so the handler is tied to the id only once the entry
        // owns it.
        cb.bind(id);
        components.add(entry);
        return entry;
    }

    @Override
    public void removeEntry(OverlayEvent evt) {
        DockWindow entry = evt.getEntry();
        ComponentSpec spec = entry.getSpec();
        // The flags are recomputed from the entry's spec exactly as in createEntry, so detach
        // addresses the layer the entry was added to.
        boolean isWrapped = isNotGlobal(spec);
        boolean isOverlay = needsOverlay(spec, entry.getComponent());
        detach(entry, entry.getComponent(), isWrapped, isOverlay);
        components.remove(entry);
    }

    @Override
    public void attachHandler(EntryHandler handler, String id) {
        findEntry(id).getHandler().attach(handler);
    }

    @Override
    public void activate(String id) {
        findEntry(id).getHandler().start();
    }

    @Override
    public void deactivate(String id) {
        findEntry(id).getHandler().stop();
    }

    @Override
    public void startAll() {
        // Iterates over a copy so the set can change while handlers run without a
        // ConcurrentModificationException.
        for (DockWindow c : components.toArray(new DockWindow[components.size()])) {
            c.getHandler().start();
        }
    }

    @Override
    public void hide(String id) {
        findEntry(id).getHandler().hide();
    }

    @Override
    public void stopAll() {
        for (DockWindow c : components.toArray(new DockWindow[components.size()])) {
            // Every handler gets hide, not stop.
            c.getHandler().hide();
        }
    }

    @Override
    public boolean hasId(String id) {
        for (DockWindow comp : components) {
            // Entries with a null id never match.
            if (comp.getId() != null && comp.getId().equals(id)) return true;
        }
        return false;
    }

    @Override
    public void revalidateAll() {
        host.revalidate();
        for (DockWindow c : components) {
            c.revalidate();
        }
    }

    @Override
    public void repaintAll() {
        // Entries are only revalidated here; the host alone is repainted.
        for (DockWindow c : components) {
            c.revalidate();
        }
        host.repaint();
    }

    private DockWindow findEntry(String id) {
        for (DockWindow entry : components) {
            if (entry.getId() != null && entry.getId().equals(id)) return entry;
        }
        throw new IllegalArgumentException("id '" + id + "' not found");
    }

    /** Returns all registered overlay entries. */
    public Set<DockWindow> getEntries() {
        return components;
    }

    /**
     * True only for relative alignments whose relativity is not RELATIVE_GLOBAL.
     */
    private boolean isNotGlobal(ComponentSpec spec) {
        return spec.getAlignment().isRelative()
                && spec.getAlignment().getRelativity() != Relativity.RELATIVE_GLOBAL;
    }

    /**
     * False only when the alignment is relative, its relativity is RELATIVE_CONTAINED and the
     * component is not a RootPaneContainer. A contained panel gives isNotGlobal true and
     * needsOverlay false.
     */
    private boolean needsOverlay(ComponentSpec spec, Component component) {
        return !spec.getAlignment().isRelative()
                || spec.getAlignment().getRelativity() != Relativity.RELATIVE_CONTAINED
                || component instanceof RootPaneContainer;
    }
}
