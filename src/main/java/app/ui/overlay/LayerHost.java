package app.ui.overlay;

import app.ui.layout.LayoutSpec;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLayeredPane;

/**
 * The layer an overlay's entries are added to (the host), laid out by a {@link LayoutSpec}. Shows
 * and hides the host with the hooks before showing and after hiding, and tells its listener to
 * repaint.
 */
public abstract class LayerHost {
    protected final JLayeredPane host = new JLayeredPane();
    private OverlayListener listener;

    protected LayerHost(LayoutSpec layout) {
        host.setLayout(layout);
    }

    public void attach(OverlayListener listener) {
        this.listener = listener;
    }

    protected void onBeforeShow() {
    }

    protected void onAfterHide() {
    }

    public abstract void setShown(boolean shown);

    public void onShow() {
        onBeforeShow();
        setShown(true);
        if (listener != null) listener.repaintAll();
    }

    public void onHide() {
        setShown(false);
        onAfterHide();
    }

    /** Layer an entry of the component goes to; every entry lies in the host. */
    protected Container layerFor(Component component, boolean wrapped, boolean overlay) {
        return host;
    }

    protected void detach(DockWindow entry, Component component, boolean wrapped, boolean overlay) {
        layerFor(component, wrapped, overlay).remove(entry);
        host.repaint();
    }
}
