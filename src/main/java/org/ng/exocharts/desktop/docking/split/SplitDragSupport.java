package org.ng.exocharts.desktop.docking.split;

import io.github.andrewauclair.moderndocking.api.RootDockingPanelAPI;
import io.github.andrewauclair.moderndocking.app.AppState;
import io.github.andrewauclair.moderndocking.floating.Floating;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Shared divider-drag state of the split panes: the running drag, the split being dragged, the
 * root container of a split tree and the resize mode of all dividers.
 */
class SplitDragSupport {

    static final boolean DEBUG = false;
    static final boolean debugEnabled = DEBUG;

    /** The split whose divider is being dragged, or null when no drag runs. */
    static Container draggedContainer;
    private static ResizableSplitPane activeSplit;
    private static boolean dragging;
    private static ResizeMode resizeMode = ResizeMode.PROPORTIONAL;
    private static boolean monitorsInstalled;

    static boolean isDragging() {
        return dragging;
    }

    static boolean isDragActive() { return isDragging(); }

    static ResizableSplitPane getActiveSplit() {
        return activeSplit;
    }

    /** True while the docking library is dragging a dockable around. */
    static boolean isDockingActive() {
        return Floating.isFloating();
    }

    /** True while a docking layout is restored (the library pauses its app state meanwhile). */
    static boolean isRestoringLayout() {
        return AppState.isPaused();
    }

    static ResizeMode getResizeMode() {
        return resizeMode;
    }

    static void beginDrag(Container root, ResizableSplitPane split) {
        if (DEBUG) {
            System.out.println("[SplitDragSupport] beginDrag split=" + System.identityHashCode(split)
                    + " root=" + System.identityHashCode(root));
        }
        installMonitors();
        dragging = true;
        activeSplit = split;
        draggedContainer = split;
    }

    /**
     * On the first drag, installs the application-wide monitors that end a drag whose release
     * never reaches the divider.
     */
    private static void installMonitors() {
        if (monitorsInstalled) {
            return;
        }
        monitorsInstalled = true;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.addAWTEventListener(new GlobalDragMonitor(),
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        toolkit.addAWTEventListener(new WindowDeactivationMonitor(), AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Ends the running drag: the dragged split keeps its new position as its proportion, and the
     * splits under root are laid out again. A null root only clears the drag.
     */
    static void endDrag(Container root) {
        if (!dragging) {
            return;
        }
        if (DEBUG) {
            System.out.println("[SplitDragSupport] endDrag root=" + System.identityHashCode(root));
        }
        ResizableSplitPane split = activeSplit;
        dragging = false;
        activeSplit = null;
        draggedContainer = null;

        if (split != null) {
            split.storeDividerPosition();
        }
        if (root != null) {
            root.revalidate();
            root.repaint();
        }
    }

    /**
     * The docking root holding c, or the content pane of its window when it has none; null while
     * c is not in a window.
     */
    static Container findRootContainer(Component c) {
        Container root = SwingUtilities.getAncestorOfClass(RootDockingPanelAPI.class, c);
        if (root != null) {
            return root;
        }
        JRootPane rootPane = SwingUtilities.getRootPane(c);
        return rootPane == null ? null : rootPane.getContentPane();
    }

    static Container findSplitRoot(Container c) { return findRootContainer(c); }

    /** Double-clicking a divider evens out every split under root. */
    static void handleDoubleClick(Container root) {
        for (ResizableSplitPane split : getDividers(root)) {
            split.setDividerProportion(0.5);
        }
    }

    /** All split panes under container, outermost first. */
    static List<ResizableSplitPane> getDividers(Container container) {
        List<ResizableSplitPane> result = new ArrayList<>();
        collect(container, result);
        return result;
    }

    private static void collect(Container container, List<ResizableSplitPane> result) {
        if (container instanceof ResizableSplitPane split) {
            result.add(split);
        }
        for (Component child : container.getComponents()) {
            if (child instanceof Container c) {
                collect(c, result);
            }
        }
    }
}
