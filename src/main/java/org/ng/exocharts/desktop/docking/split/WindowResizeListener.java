/*
 * Keeps the split dividers inside a target container in step with the container's size.
 * componentResized filters events (disabled, restoring, tiny, monitor change, unchanged, large
 * jump) and only then moves the dividers whose axis changed, following the global ResizeMode from
 * SplitDragSupport. A change of GraphicsConfiguration is debounced by a one-shot Swing timer,
 * which later re-reads the size and reapplies proportions. The listener starts disabled, so
 * initialize() or setEnabled(true) must run before events take effect, and disable() cancels any
 * pending timer.
 */
package org.ng.exocharts.desktop.docking.split;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Handles window resize for dividers.
 * Includes DPI-aware handling for monitor changes.
 */
public class WindowResizeListener extends ComponentAdapter {

    private final Container target;

    /**
     * Last accepted size. -1 means none is recorded yet, so the next valid event only records it.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    /**
     * Starts off, so resize events are ignored until setEnabled(true) or initialize().
     */
    private boolean enabled = false;
    /**
     * Stays null until initialize() or a monitor change records it, and while it is null no
     * monitor change is detected.
     */
    private GraphicsConfiguration lastConfiguration = null;
    private Timer debounceTimer = null;

    /**
     * Milliseconds the timer waits after the latest monitor change before it reapplies
     * proportions.
     */
    private static final int DEBOUNCE_DELAY = 100;

    // Thresholds for detecting DPI changes
    private static final double RESIZE_THRESHOLD = 0.30;

    // Track if monitor change is in progress
    private volatile boolean monitorChangePending = false;

    // Global flag set while a layout is being restored
    private static volatile boolean restoring = false;

    public WindowResizeListener(Container target) {
        this.target = target;
    }

    /**
     * Call before restoring layout to suppress resize adjustments.
     */
    public static void startRestore() {
        // The flag is static, so it covers every instance, but only resizeDividers reads it.
        // componentResized and initialize check SplitDragSupport.isRestoringLayout() instead.
        restoring = true;
    }

    /**
     * Call after restoring layout to re-enable resize adjustments.
     */
    public static void endRestore() {
        restoring = false;
    }

    /**
     * Check if restore is in progress.
     */
    public static boolean isRestoring() {
        return restoring;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling only clears the flag. Enabling also reapplies proportions and refreshes
        // layouts, but unlike initialize() it does not reset the tracked size or configuration.
        if (!enabled) return;
        applyDividerProportions();
        revalidateDividers();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Apply divider proportions to maintain the correct split ratios.
     */
    private void applyDividerProportions() {
        ResizeMode mode = SplitDragSupport.getResizeMode();
        for (ResizableSplitPane div : SplitDragSupport.getDividers(target)) {


            double targetProp;
            // TOP_LEFT_ABSORBS sets every proportion to 1.0 and BOTTOM_RIGHT_ABSORBS sets it to
            // 0.0. The other modes write each divider's current proportion back unchanged.
            switch (mode) {
                case TOP_LEFT_ABSORBS:
                    targetProp = 1.0;
                    break;

                case BOTTOM_RIGHT_ABSORBS:
                    targetProp = 0.0;
                    break;

                case PROPORTIONAL:
                case WEIGHT_BASED:
                default:
                targetProp = div.getDividerProportion();
                    break;
            }

            div.setDividerProportion(targetProp);
        }
    }


    @Override
    public void componentResized(ComponentEvent e) {
        if (!enabled || SplitDragSupport.isRestoringLayout()) return;

        Component comp = e.getComponent();
        int w = comp.getWidth();
        int h = comp.getHeight();
        // Sizes under 10 pixels on either axis are ignored without updating the tracked size.
        if (w < 10 || h < 10) return;

        // Handle DPI change - schedule deferred update
        GraphicsConfiguration currentConfig = comp.getGraphicsConfiguration();
        // A new configuration hands all work to the timer. Later events are dropped by the pending
        // check below until the timer's work clears it.
        if (isMonitorChanged(currentConfig)) {
            scheduleMonitorChange(currentConfig);
            return;
        }

        // If monitor change is pending, skip immediate updates
        if (monitorChangePending) return;

        // First resize event - just initialize tracking values
        if (lastWidth < 0 || lastHeight < 0) {
            // The first event only sets the baseline, so no divider moves against the -1
            // placeholders.
            lastWidth = w;
            lastHeight = h;
            revalidateDividers();
            return;
        }

        // Check if size actually changed
        if (w == lastWidth && h == lastHeight) return;

        // If size change is very large, might be DPI change
        if (isSizeChangeSignificant(w, h)) {
            if (SplitDragSupport.DEBUG) {
                System.out.println("[WindowResizeListener] Possible DPI change detected");
            }
            // A jump over 30% on either axis, for example a width going from 1000 to 1400, only
            // records the size and refreshes layouts, without moving any divider.
            lastWidth = w;
            lastHeight = h;
            revalidateDividers();
            return;
        }

        resizeDividers(comp, w, h);
    }

    /**
     * Resize the dividers along the changed axis according to the resize mode.
     */
    private void resizeDividers(Component comp, int w, int h) {
        // The flags are taken before lastWidth and lastHeight are overwritten, because afterwards
        // both would compare equal.
        boolean widthChanged = (w != lastWidth);
        boolean heightChanged = (h != lastHeight);

        int oldWidth = lastWidth;
        int oldHeight = lastHeight;

        lastWidth = w;
        lastHeight = h;

        ResizeMode mode = SplitDragSupport.getResizeMode();

        // Only the absorb modes move dividers here. In PROPORTIONAL and WEIGHT_BASED the refresh
        // below is the only work done.
        if (mode == ResizeMode.TOP_LEFT_ABSORBS
                || mode == ResizeMode.BOTTOM_RIGHT_ABSORBS) {
            for (ResizableSplitPane div : SplitDragSupport.getDividers(target)) {
                boolean horizontal = div.getOrientation() == JSplitPane.HORIZONTAL_SPLIT;

                // A horizontal split moves only on a width change, and a vertical split only on a
                // height change.
                if ((horizontal && widthChanged) || (!horizontal && heightChanged)) {
                    resizeDivider(div, mode);
                }
            }
        }
        // Skipped while the static restoring flag is set. The divider moves above still happen.
        if(!restoring)
            revalidateDividers();
    }

    private boolean isMonitorChanged(GraphicsConfiguration currentConfig) {
        if (lastConfiguration == null) return false;
        if (currentConfig == null) return false;
        // Compares by identity, so any new configuration object counts as a change. A null on
        // either side never does.
        return lastConfiguration != currentConfig;
    }

    private void scheduleMonitorChange(GraphicsConfiguration currentConfig) {
        if (SplitDragSupport.DEBUG) {
            System.out.println("[WindowResizeListener] Monitor changed, debouncing...");
        }
        // The flag is set before the timer starts, so componentResized drops events meanwhile.
        // Recording the configuration now keeps the same change from being scheduled again.
        monitorChangePending = true;
        lastConfiguration = currentConfig;

        // Restarting the timer on each change means only the last change of a burst runs,
        // DEBOUNCE_DELAY ms after it.
        if (debounceTimer != null) {
            debounceTimer.stop();
        }

        debounceTimer = new Timer(DEBOUNCE_DELAY, e -> {
            debounceTimer = null;

            // Queues the update behind events already waiting on the event dispatch thread.
            SwingUtilities.invokeLater(() -> {
                lastWidth = target.getWidth();
                lastHeight = target.getHeight();

                // Layouts are refreshed before proportions are reapplied, the same order
                // initialize() uses.
                revalidateDividers();
                applyDividerProportions();

                monitorChangePending = false;

                if (SplitDragSupport.DEBUG) {
                    System.out.println("[WindowResizeListener] Monitor change complete: " +
                            lastWidth + "x" + lastHeight);
                }
            });
        });

        debounceTimer.setRepeats(false);
        debounceTimer.start();
    }

    /**
     * Check if size change is too significant (might be DPI change).
     */
    private boolean isSizeChangeSignificant(int newWidth, int newHeight) {
        // Guards the divisions below against zero or an unset baseline.
        if (lastWidth <= 0 || lastHeight <= 0) return false;

        // Example: a width going from 800 to 1100 gives 300/800 = 0.375, above 0.30, so the change
        // is significant. A width going from 800 to 1000 gives 0.25, so it is not.
        double widthRatio = Math.abs((double) (newWidth - lastWidth) / lastWidth);
        double heightRatio = Math.abs((double) (newHeight - lastHeight) / lastHeight);

        return widthRatio > RESIZE_THRESHOLD || heightRatio > RESIZE_THRESHOLD;
    }

    private void resizeDivider(ResizableSplitPane div, ResizeMode mode) {
        // The extent along the split axis: the width for a horizontal split, the height otherwise.
        int newTotal = (div.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
                ? div.getWidth() : div.getHeight();

        int divSize = div.getDividerSize();
        if (newTotal <= divSize) return;

        int leadingInset = div.getLeadingInset();
        int trailingInset = div.getTrailingInset();
        // The extent the pane would have if both insets and the divider kept their pixel sizes.
        int expectedSize = leadingInset + trailingInset + divSize;

        // If size changed significantly, use proportional
        if (expectedSize > 0 && Math.abs(expectedSize - newTotal) > newTotal * RESIZE_THRESHOLD) {
            int proportionalLocation = (int) ((newTotal - divSize) * div.getDividerProportion());
            proportionalLocation = Math.max(div.getMinimumDividerLocation(),
                    Math.min(proportionalLocation, div.getMaximumDividerLocation()));
            div.setDividerLocation(proportionalLocation);
            return;
        }

        int newLocation = -1;

        // TOP_LEFT_ABSORBS keeps the trailing side fixed. For example, newTotal 1000,
        // trailingInset 200 and divSize 10 give location 790. BOTTOM_RIGHT_ABSORBS keeps the
        // leading side at its inset.
        if (mode == ResizeMode.TOP_LEFT_ABSORBS && trailingInset > 0) {
            newLocation = newTotal - trailingInset - divSize;
        } else if (mode == ResizeMode.BOTTOM_RIGHT_ABSORBS && leadingInset > 0) {
            newLocation = leadingInset;
        }

        // A zero inset on the kept side, or a negative result, leaves the divider where it is.
        if (newLocation < 0) return;

        newLocation = Math.max(div.getMinimumDividerLocation(),
                Math.min(newLocation, div.getMaximumDividerLocation()));
        div.setDividerLocation(newLocation);
    }

    /**
     * Revalidate all dividers.
     */
    private void revalidateDividers() {
        for (ResizableSplitPane d : SplitDragSupport.getDividers(target)) {
            d.refreshLayout();
        }
    }

    /**
     * Initializes tracking values and applies divider proportions.
     */
    public void initialize() {
        // Skip initialization if layout is being restored
        if (SplitDragSupport.isRestoringLayout()) {
            if (SplitDragSupport.DEBUG) {
                System.out.println("[WindowResizeListener] initialize() skipped - layout restore in progress");
            }
            return;
        }

        // Records the size and configuration, so the next resize is compared against them and
        // monitor changes can be detected. When a restore is in progress the method returns first,
        // and enabled keeps its old value.
        lastWidth = target.getWidth();
        lastHeight = target.getHeight();
        lastConfiguration = target.getGraphicsConfiguration();
        monitorChangePending = false;

        revalidateDividers();
        applyDividerProportions();

        enabled = true;

        if (SplitDragSupport.DEBUG) {
            System.out.println("[WindowResizeListener] Initialized: " + lastWidth + "x" + lastHeight);
        }
    }

    /**
     * Revalidates dividers unless disabled or a monitor change is pending.
     */
    public void refresh() {
        if (!enabled) return;
        if (monitorChangePending) return;
        revalidateDividers();
    }

    public void disable() {
        // Stopping the timer also clears the pending flag, because the timer callback that would
        // clear it will no longer run. Work the timer has already queued with invokeLater still
        // runs.
        if (debounceTimer != null) {
            debounceTimer.stop();
            debounceTimer = null;
            monitorChangePending = false;
        }
        enabled = false;
    }
}
