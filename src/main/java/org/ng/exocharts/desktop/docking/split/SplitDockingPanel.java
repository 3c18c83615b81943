/*
 * Holds two child DockingPanels in a ResizableSplitPane and keeps a proportion value that divider
 * moves update while tracking is on. The panel listens on the divider for clicks, presses and
 * releases, routing double-clicks and drag start and end through SplitPaneState with a lazily
 * found, cached root container, and persists the app state on release. Docking into this panel
 * creates a new parent split that takes this panel's place in its parent, pairing it with a new
 * sibling panel. Removing a child normally collapses this split by handing the surviving child to
 * the parent.
 */
package org.ng.exocharts.desktop.docking.split;

import io.github.andrewauclair.moderndocking.Dockable;
import io.github.andrewauclair.moderndocking.DockingRegion;
import io.github.andrewauclair.moderndocking.api.DockingAPI;
import io.github.andrewauclair.moderndocking.internal.DockableWrapper;
import io.github.andrewauclair.moderndocking.internal.DockingInternal;
import io.github.andrewauclair.moderndocking.internal.DockingPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.docking.core.IDockingParent;
import org.ng.exocharts.desktop.docking.core.panels.ChartSettings;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.benchmark2.DockLayout;

/**
 * A {@link DockingPanel} wrapper around {@link ResizableSplitPane}.
 *
 * <p>Container for two child {@code DockingPanel}s that can be resized by
 * dragging the divider. The proportion is tracked via a
 * {@code PropertyChangeListener} on {@code dividerLocation} while
 * proportion tracking is enabled.</p>
 *
 * <h3>Double-click handling</h3>
 * <p>This panel is registered as a {@link MouseListener} on the
 * {@code BasicSplitPaneDivider}. Double-clicks on the divider are forwarded
 * to {@link SplitPaneState#handleDoubleClick(Container)}.</p>
 *
 * @see ResizableSplitPane
 * @see DividerAnchor
 * @see SplitPaneState
 */
public class SplitDockingPanel extends DockingPanel implements MouseListener, PropertyChangeListener {

    private DockingPanel leftPanel;
    private DockingPanel rightPanel;
    private final  ResizableSplitPane split = new ResizableSplitPane();
    private DockingPanel parent;
    private final DockingAPI station;
    private final Window window;
    /**
     * While false, propertyChange ignores divider-location events, so proportion keeps the value
     * last set or computed.
     */
    private AtomicBoolean tracking = new AtomicBoolean(false);

    /**
     * Share of the space left after the divider that goes to the left or top component; starts at
     * 0.5.
     */
    private double proportion;


    public SplitDockingPanel(DockingAPI station, Window window)
    {
        this.station = station;
        this.window = window;

        setLayout(new MigLayout("fill, insets 0, hidemode 3"));

        setMinimumSize(new Dimension(22, 22));
        setPreferredSize(new Dimension(22, 22));

        // Make this panel non-opaque when the flag is set
        //noinspection ConstantValue
        if (AppLogger2.LOG_1) {
            setOpaque(false);
        }

        split.setContinuousLayout(true);
        split.setBorder(null);

        //noinspection ConstantValue
        if (AppLogger2.LOG_1) {
            split.setOpaque(false);
        }

        // Track drag position for proportion updates
        split.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
        // Reinstall divider double-click listener after any UI change
        // (setUI replaces the BasicSplitPaneDivider entirely)
        split.addPropertyChangeListener("UI", event -> installDividerListener());

        proportion = 0.5;

        installDividerListener();

        // Watch for the split-pane being shown or hidden
        split.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                // Deferred to a later event-queue turn; installDividerListener strips earlier
                // registrations, so repeated calls leave only one.
                SwingUtilities.invokeLater(this::installDividerListener);
            }
        });

        add(split, DockLayout.dockCenter);
    }


    public static SplitDockingPanel createSplit(DockingAPI station, Window window) {
        SplitDockingPanel splitDockingPanel = new SplitDockingPanel(station, window);
        // Only this factory calls initLayout; dock builds its new parent split with the plain
        // constructor.
        splitDockingPanel.split.initLayout();
        return splitDockingPanel;
    }


    /**
     * Register this panel as a mouse listener on the {@link BasicSplitPaneDivider}.
     * Ensures no stale listeners remain when the divider is replaced by a UI change.
     */
    private void installDividerListener() {
        SplitPaneUI splitPaneUI = split.getUI();

        if (!(splitPaneUI instanceof BasicSplitPaneUI)) {
            return;
        }

        // The divider can be null before the UI has created it, in which case nothing is
        // registered.
        BasicSplitPaneDivider divider = ((BasicSplitPaneUI) split.getUI()).getDivider();
        if (divider == null) {
            return;
        }

        // Remove ANY existing instance of this listener from the divider (prevents duplicates)
        for (MouseListener ml : divider.getMouseListeners()) {
            if (ml == this) {
                divider.removeMouseListener(ml);
            }
        }

        // After the removal loop this is the only registration of this panel on the current
        // divider.
        divider.addMouseListener(this);
    }

    
    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
    
        this.proportion =proportion;
        // Stores and applies the value as given; unlike updateProportion and propertyChange, no
        // range check is made here.
        split.setDividerProportion(proportion);
    }


    /**
     * Enable proportion tracking. Call after the split is fully laid out.
     */
    public void enableProportionTracking() {
        if (SplitPaneState.debugEnabled) {
            System.out.println("[ExoSplitPane] enableProportionTracking split=" + System.identityHashCode(split));
        }
        tracking.set(true);
        // Syncs proportion from the current layout at once instead of waiting for the next divider
        // move.
        updateProportion();
    }

    /**
     * Disable proportion tracking.
     */
    public void disableProportionTracking() {
        tracking.set(false);
    }

    public boolean isTracking() {
        return tracking.get();
    }

    /**
     * Recalculate proportion from current divider position.
     */
    private void updateProportion() {
        int divSize = split.getDividerSize();
        int loc = split.getDividerLocation();
        int span = (split.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
                ? split.getWidth() : split.getHeight();
        // Example: horizontal split 810 wide, divider 10, location 200 gives total 800 and p 0.25.
        // A zero or negative total, as before layout, leaves proportion unchanged.
        int total = span - divSize;
        if (total <= 0) return;
        double p = (double) loc / total;
        // Out-of-range values are dropped rather than clamped, so a divider near either edge keeps
        // the previous proportion.
        if (p < 0.01 || p > 0.99) return;
        proportion = p;
    }


    @Override
    public void removeNotify() {
        super.removeNotify();
        // Clears the cached root so findRoot looks it up again after the panel is re-added
        // elsewhere.
        root = null;
    }


    public ResizableSplitPane getSplit() {
        return split;
    }

    public DockingPanel getLeftPanel() {
        return leftPanel;
    }

    /**
     * Replace the left panel. Preserves expanded/normal divider location.
     */
    public void setLeftPanel(DockingPanel panel) {
        this.leftPanel= panel;

        if (this.leftPanel==null) {
            // A null argument becomes a placeholder ChartSettings around an empty container;
            // assigning it to panel as well makes the split pane receive the placeholder too.
            this.leftPanel= panel= new ChartSettings(station, new DockableWrapper(station, new DockableContainer("Unknown Tab Left",-1L), false));
        }

        this.leftPanel.setParent(this);

        // The location is saved only when the split is expanded, not collapsed, and no docking is
        // active; setting the component can move the divider, so a positive saved value is
        // restored afterwards.
        boolean isExpanded = !split.isCollapsed()
                && !SplitPaneState.isDockingActive() && split.isExpanded();
        int loc = isExpanded ? split.getDividerLocation() : -1;
        split.setLeftComponent(panel);
        if (isExpanded) {
            if (loc > 0) {
                split.setDividerLocation(loc); // restore divider location
            }
        }
    }

    public DockingPanel getRightPanel() {
        return rightPanel;
    }

    /**
     * Replace the right panel. Preserves expanded/normal divider location.
     */
    public void setRightPanel(DockingPanel panel) {
        this.rightPanel= panel;
        if (this.rightPanel== null) {

            // Same placeholder rule as setLeftPanel.
            this.rightPanel= panel= new ChartSettings(station, new DockableWrapper(station, new DockableContainer("Unknown Tab Right",-1L), false));

        }
        this.rightPanel.setParent(this);
        var isExpanded = !split.isCollapsed()
                && !SplitPaneState.isDockingActive() && split.isExpanded();
        int loc = isExpanded ? split.getDividerLocation() : -1;
        split.setRightComponent(panel);
      
        if (isExpanded) {
            if (loc > 0) {
                split.setDividerLocation(loc); // restore divider location
            }
        }
    }


    public void setOrientation(int orientation) {
        split.setOrientation(orientation);
    }

    @Override
    public void setParent(DockingPanel panel) {
        this.parent= panel;
        // Reparenting can change the root container, so the cache is cleared.
        this.root= null;
    }

    @Override
    public void dock(Dockable dockable, DockingRegion region, double proportion) {

        var wrapper = DockingInternal.get(station).getWrapper(dockable);

        if (wrapper == null) {
            return;
        }

        if (region == DockingRegion.CENTER) {
            // CENTER is mapped to the leading side of this split's orientation: WEST when
            // horizontal, NORTH when vertical.
            region = split.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? 
                    DockingRegion.WEST:DockingRegion.NORTH;
          
          }

          wrapper.setWindow(window);
          // The new split replaces this panel in its parent before this panel is placed inside it.
          var parentSplit = new SplitDockingPanel(station, window);
          if (parent instanceof IDockingParent) {
            ((IDockingParent)parent).replaceChild(this, parentSplit);
          } else {
            parent.replaceChild(this, parentSplit);
          }
          var sibling = new ChartSettings(station, wrapper);
          
          // EAST and SOUTH put this panel first and the new sibling second. The incoming
          // proportion is the new dockable's share, so it is inverted into the left share, e.g.
          // 0.3 becomes 0.7.
          if (region == DockingRegion.EAST || region == DockingRegion.SOUTH) {
            parentSplit.setLeftPanel(this); 
            parentSplit.setRightPanel(sibling);
            // Only the local parameter changes; this panel's proportion field is untouched.
            proportion = 1 - proportion;
          } else {
            parentSplit.setLeftPanel(sibling); 
            parentSplit.setRightPanel(this); 
          }
        
          // WEST/EAST = side-by-side arrangement = HORIZONTAL_SPLIT
          // NORTH/SOUTH = stacked arrangement = VERTICAL_SPLIT
          parentSplit.setOrientation(region == DockingRegion.EAST || region == DockingRegion.WEST
              ? JSplitPane.HORIZONTAL_SPLIT
              : JSplitPane.VERTICAL_SPLIT);
          // Applied to the new parent split after both children and the orientation are in place.
          parentSplit.setProportion(proportion);
      
    }

    @Override
    public void undock(Dockable dockable) {
    }

    public void undockSilent(Dockable dockable, boolean replace) {
    }

    @Override
    public void replaceChild(DockingPanel current, DockingPanel replacement) {
        if (leftPanel== current) {
            // A current panel that matches neither child is ignored.
            setLeftPanel(replacement);
        } else if (rightPanel== current) {
            setRightPanel(replacement);
        }
    }

    @Override
    public void removeChild(DockingPanel current) { removeChild(current, false); }

    @Override
    public java.util.List<DockingPanel> getChildren() { return java.util.stream.Stream.of(leftPanel, rightPanel).filter(java.util.Objects::nonNull).toList(); }

    private String anchor = "";
    @Override
    public String getAnchor() { return anchor; }
    @Override
    public void setAnchor(String anchor) { this.anchor = anchor; }

    /**
     * With original true the matching child is only detached from the split pane and the field
     * keeps it; otherwise this split takes itself out of the tree by giving the parent the other
     * child. Without a parent nothing happens.
     */
    public void removeChild(DockingPanel current, boolean original) {

        if (parent == null) {
            return;
        }

        if (original) {
            if (leftPanel == current) {
                split.setLeftComponent(null);
                return;
            }
            if (rightPanel == current) {
                split.setRightComponent(null);
                return;
            }
        }

        if (this.leftPanel == current) {
            // This panel is replaced by the surviving right child; its own field references are
            // left as they are.
            parent.replaceChild(this, rightPanel);
        } else if (rightPanel == current) {
            parent.replaceChild(this, this.leftPanel);

        }
    }

    // ================================================================
    // MouseListener — registered on BasicSplitPaneDivider
    // ================================================================

    @Override
    public void mouseClicked(MouseEvent e) {

        // Only a click count of exactly 2 acts; single and triple clicks return here.
        if (e.getClickCount() != 2) {
            return;
        }

        if (SplitPaneState.debugEnabled) {
            System.out.println("[mouseClicked] DOUBLE-CLICK on split=" + System.identityHashCode(split));
        }

        // Without a root found by SplitPaneState the double-click is ignored.
        Container root = findRoot();
        
        if (root == null) {
            return;
        }

        // Defer to ensure divider has settled after any layout changes 
        // (e.g., from a previous toggle operation)
        SwingUtilities.invokeLater(() -> SplitPaneState.handleDoubleClick(root));
    }

    /**
     * Begin a drag on this split's divider.
     */
    @Override
    public void mousePressed(MouseEvent e) {

        if (SplitPaneState.debugEnabled) {
            System.out.println("[mousePressed] split=" + System.identityHashCode(split)
                    + " dragActive=" + SplitPaneState.isDragActive() + " button=" + e.getButton());
        }

        Container root = findRoot();
        if (root == null) {
            return;
        }
        // Paired with endDrag in mouseReleased, both given the same cached root.
        SplitPaneState.beginDrag(root, split);
    }

    /**
     * End the drag and persist the app state on release.
     */
    @Override
    public void mouseReleased(MouseEvent e) {

        if (SplitPaneState.debugEnabled) {
            System.out.println("[mouseReleased] split=" + System.identityHashCode(split) + " dragActive=" + SplitPaneState.isDragActive()+ " button=" + e.getButton());
        }

        Container root = findRoot();

        // endDrag is skipped without a root, but the app state is persisted on every release.
        if (root != null) {
            SplitPaneState.endDrag(root);
        }

        station.getAppState().persist();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }


    /**
     * Filled by findRoot and cleared by removeNotify and setParent.
     */
    private Container root;

    /**
     * Find the root container via {@link SplitPaneState}. Caches the result.
     */
    private Container findRoot() {

        if (root != null) {
            return root;
        }

        // A null result is not cached, so the lookup is retried on the next call.
        root = SplitPaneState.findRootContainer(this);

        if (SplitPaneState.debugEnabled) {
            System.out.println("[findAndCacheRoot] split=" + System.identityHashCode(split)
                    + " root=" + (root == null ? "null" : root.getClass().getSimpleName()
                    + "@" + System.identityHashCode(root)));
        }
        return root;
    }


    // ================================================================
    // PropertyChangeListener — for drag tracking of proportion
    // ================================================================

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (!tracking.get()) {
            return;
        }

        // Same computation as updateProportion, but here the result is clamped: location 5 with
        // total 800 gives 0.00625, stored as 0.01.
        int divSize = split.getDividerSize();
        int loc = split.getDividerLocation();
        int span = (split.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
                ? split.getWidth() : split.getHeight();
        int total = span - divSize;
        if (total <= 0) return;
        proportion = (double) loc / total;
        proportion = Math.max(0.01, Math.min(0.99, proportion));
    }

}
