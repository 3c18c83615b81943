package org.ng.exocharts.desktop.ui;

import com.formdev.flatlaf.extras.components.FlatTabbedPane;

/**
 * Tabbed pane that lays itself out again, once, on the event thread after it has been resized
 * (see {@link ResizeHandler}).
 */
public class ResizableTabbedPane extends FlatTabbedPane {

    /**
     * True from the moment a relayout is queued until it has run; further resizes queue nothing.
     */
    boolean layoutPending;

    private static String[] state;

    public ResizableTabbedPane() {
        super();
        addComponentListener(new ResizeHandler(this));
    }

    /**
     * When state is null, ResizeHandler drops resizes while a layout is pending or while the pane
     * has no size.
     */
    public static String[] getState() {
        return state;
    }

    /**
     * Clears the pending flag and lays the pane out and repaints it.
     */
    public void relayout() {
        layoutPending = false;
        revalidate();
        repaint();
    }
}
