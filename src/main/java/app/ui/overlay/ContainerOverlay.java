/*
 * Swaps a RootPaneContainer's content pane for a painted image while overlays are shown.
 * onBeforeShow paints the content pane into a VolatileImage, together with a collapsed panel
 * controller's panel and any FlatTitlePane components. That image goes into a SnapshotPanel on the
 * pane from getLayeredPane, and onAfterHide undoes the swap. getLayeredPane must be called before
 * a capture, because captureSnapshot uses the layeredPane field directly. installWindowListener
 * adds window-state and "ancestor" listeners, which uninstall removes before restoring the layered
 * pane's layout, dropping the container from the shared map and calling reset.
 */
package app.ui.overlay;

import com.formdev.flatlaf.ui.FlatTitlePane;

import app.ui.layout.LayoutWrapper;
import app.ui.layout.OverlayLayout;
import app.dock.PanelController;
import app.ui.view.ComponentUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowStateListener;
import java.awt.image.VolatileImage;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Manages overlay rendering inside a RootPaneContainer, including snapshots,
 * window state handling, and expansion/visibility synchronization.
 */
public class ContainerOverlay extends OverlayManager {
    /**
     * Map shared by every overlay; uninstall removes this container's key from it.
     */
    private final Map<RootPaneContainer, ContainerOverlay> overlays;
    private final RootPaneContainer container;
    private final Consumer<Boolean> visibilityCallback;

    private Component snapshot;
    /**
     * Set by captureSnapshot and cleared only by restoreSnapshot, so a second capture before a
     * restore does nothing.
     */
    private boolean snapshotActive;

    private JLayeredPane layeredPane;
    private PanelController state;
    private PropertyChangeListener ancestorListener;
    private WindowStateListener windowStateListener;

    public ContainerOverlay(Map<RootPaneContainer, ContainerOverlay> overlays,
                            RootPaneContainer container,
                            Consumer<Boolean> visibilityCallback) {
        this.overlays = overlays;
        this.container = container;
        this.visibilityCallback = visibilityCallback;
    }

    @Override
    protected void onBeforeShow() {
        // The callback gets false before the swap and true after it, and the finally block sends
        // true even if the capture throws.
        try {
            visibilityCallback.accept(false);
            captureSnapshot();
        } finally {
            visibilityCallback.accept(true);
        }
    }

    @Override
    protected void onAfterHide() {
        try {
            visibilityCallback.accept(false);
            restoreSnapshot();
        } finally {
            visibilityCallback.accept(true);
        }
    }

    @Override
    public void setShown(boolean visible) {
        // Only the host's visibility changes; the tracked entries are left as they are.
        host.setVisible(visible);
    }

    protected void captureSnapshot() {
        if (snapshotActive) return;
        snapshotActive = true;

        Component content = container.getContentPane();
        // The image is sized to the layered pane, not the content pane, so title panes painted
        // later at their own positions still fit inside it.
        VolatileImage image = content.createVolatileImage(
                container.getLayeredPane().getWidth(),
                container.getLayeredPane().getHeight()
        );
        // AWT returns null here when the component cannot create an offscreen image, for example
        // when it is not displayable; no snapshot is then shown.
        if (image == null) return;

        boolean hasTitle = ComponentUtils.isDecorated(container.getRootPane());
        Graphics g = image.createGraphics();
        // With a decorated root pane the content is drawn at its own y. Otherwise the host's y is
        // subtracted, so content at y 30 with the host at y 30 is drawn at y 0.
        int yOffset = content.getY() - (hasTitle ? 0 : host.getY());
        g.translate(content.getX(), yOffset);
        content.paint(g);
        g.dispose();

        // A collapsed but visible controller panel is painted into the image because it is hidden
        // a few lines below.
        if (state != null && !state.isExpanded() && state.isVisible()) paintState(image);
        if (hasTitle) paintTitlePanes(image);

        snapshot = new SnapshotPanel(this, image);
        layeredPane.setVisible(true);
        content.setVisible(false);

        // While collapsed, the controller's panel is hidden along with the content;
        // restoreSnapshot shows it again under the same condition.
        if (state != null && !state.isExpanded())
            state.getPanel().setVisible(false);
        layeredPane.add(snapshot);
    }

    protected void restoreSnapshot() {
        layeredPane.setVisible(false);
        container.getContentPane().setVisible(true);

        if (state != null && !state.isExpanded())
            state.getPanel().setVisible(true);
        // The snapshot field is kept after removal; only reset clears it.
        layeredPane.remove(snapshot);
        snapshotActive = false;
    }

    private void paintState(VolatileImage img) {
        Graphics g = img.createGraphics();
        Rectangle r = state.computeBounds(container.getLayeredPane());
        g.translate(r.x, r.y);
        state.getPanel().paint(g);
        g.dispose();
    }

    private void paintTitlePanes(VolatileImage img) {
        for (Component c : container.getLayeredPane().getComponents()) {
            if (c instanceof FlatTitlePane) {
                Graphics g = img.createGraphics();
                g.translate(c.getX(), c.getY());
                c.paint(g);
                g.dispose();
            }
        }
    }

    /**
     * Created lazily, hidden and with OverlayLayout; it stays hidden until a capture shows it.
     */
    public JLayeredPane getLayeredPane() {
        if (layeredPane == null) {
            layeredPane = new JLayeredPane();
            layeredPane.setVisible(false);
            layeredPane.setLayout(new OverlayLayout());
        }
        return layeredPane;
    }

    public void setState(PanelController state) {
        this.state = state;
    }

    @Override
    public void removeEntry(OverlayEvent evt) {
        super.removeEntry(evt);
        // When the last entry is removed the host is hidden as well.
        if (components.isEmpty()) host.setVisible(false);
    }

    public void reset() {
        // stopAll hides every entry's handler before the fields are cleared, so the next
        // getLayeredPane builds a new pane.
        stopAll();
        snapshot = null;
        layeredPane = null;
        state = null;
        ancestorListener = null;
        windowStateListener = null;
    }

    public void installWindowListener() {
        JRootPane root = container.getRootPane();
        Window win = SwingUtilities.getWindowAncestor(root);
        if (win != null) {
            // Revalidate once the window has been maximized or restored
            windowStateListener = e -> {
                // Revalidation is deferred onto the event queue so it runs after the window's new
                // size has been applied.
                if (e.getNewState() == Frame.MAXIMIZED_BOTH || e.getNewState() == Frame.NORMAL) {
                    SwingUtilities.invokeLater(this::revalidateAll);
                }
            };
            win.addWindowStateListener(windowStateListener);
        }

        ancestorListener = e -> {
            // A null new "ancestor" value means the root pane left its parent; the old value is
            // then the container to uninstall.
            if (e.getNewValue() == null && e.getOldValue() instanceof RootPaneContainer)
                uninstall((RootPaneContainer) e.getOldValue());
        };
        root.addPropertyChangeListener("ancestor", ancestorListener);
    }

    public void uninstall(RootPaneContainer container) {
        if (!overlays.containsKey(container)) return;

        JRootPane root = container.getRootPane();
        Window win = SwingUtilities.getWindowAncestor(root);
        if (win != null)
            win.removeWindowStateListener(windowStateListener);

        JLayeredPane layered = container.getLayeredPane();
        root.removePropertyChangeListener("ancestor", ancestorListener);

        LayoutManager mgr = layered.getLayout();
        // If the layered pane's layout is a LayoutWrapper, its delegate is put back (null when
        // there was none); in every branch the container leaves the map.
        if (mgr instanceof LayoutWrapper) {
            if (((LayoutWrapper) mgr).getDelegate() == null) {
                layered.setLayout(null);
                overlays.remove(container);
            } else {
                layered.setLayout(((LayoutWrapper) mgr).getDelegate());
                overlays.remove(container);
            }
        } else overlays.remove(container);

        layered.remove(host);
        if (snapshot != null) layered.remove(snapshot);
        reset();
    }
}
