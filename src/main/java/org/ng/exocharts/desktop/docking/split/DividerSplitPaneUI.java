/*
 * Extends FlatLaf's split-pane delegate so that a ResizableSplitPane whose anchor is not NONE
 * ignores live drag updates. It also ignores the final drop, unless that pane is the active split
 * recorded by SplitPaneState. installUI attaches a DividerCursorListener to the divider after the
 * superclass has created it, and uninstallUI detaches it before the superclass tears the divider
 * down. After a completed drag, a synthetic exit event is posted to the divider on a later
 * event-queue turn. The static accessors expose the protected divider and split pane fields to
 * same-package code.
 */
package org.ng.exocharts.desktop.docking.split;

import com.formdev.flatlaf.ui.FlatSplitPaneUI;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * FlatLaf split-pane UI that installs a mouse listener on the divider and
 * suppresses divider dragging while the split pane is anchored.
 */
public class DividerSplitPaneUI extends FlatSplitPaneUI {

    // Mouse listener reference for cleanup
    private MouseListener dividerListener;

    /**
     * Package-level access to the protected divider field, which classes outside the UI hierarchy
     * cannot read directly.
     */
    static BasicSplitPaneDivider getDivider(DividerSplitPaneUI ui) { return ui.divider; }

    static BasicSplitPaneDivider getDividerComponent(DividerSplitPaneUI ui) { return getDivider(ui); }

    static JSplitPane getSplitPane(DividerSplitPaneUI ui) { return ui.splitPane; }

    public static ComponentUI createUI(JComponent c) {
        return new DividerSplitPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Must follow super.installUI, which creates the divider; before that the field is null
        // and nothing would be attached.
        installDividerListener();
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Runs before super.uninstallUI so the listener is removed from the divider that is still
        // referenced.
        uninstallDividerListener();
        super.uninstallUI(c);
    }

    private void installDividerListener() {
        if (divider == null) {
            return;
        }

        dividerListener = new DividerCursorListener(this);
        divider.addMouseListener(dividerListener);
    }

    private void uninstallDividerListener() {
        if (divider != null && dividerListener != null) {
            divider.removeMouseListener(dividerListener);
        }

        dividerListener = null;
    }

    @Override
    protected void dragDividerTo(final int location) {

        // Anchored panes skip the superclass call, so the divider does not follow the mouse while
        // dragging.
        if (splitPane instanceof ResizableSplitPane srs  && srs.getAnchor() != DividerAnchor.NONE) {
            return;
        }

        super.dragDividerTo(location);
    }

    @Override
    protected void finishDraggingTo(final int location) {
        // The active split always finishes; other anchored splits ignore the drag
        if (this.splitPane instanceof ResizableSplitPane srs
                && SplitPaneState.getActiveSplit() != srs
                && srs.getAnchor() != DividerAnchor.NONE) {
            return;
        }

        super.finishDraggingTo(location);
        // Reached only when the drag was actually finished by the superclass.
        releaseDivider();
    }

    /**
     * Dispatch a synthetic MOUSE_EXITED event to the divider.
     * Deferred via {@link SwingUtilities#invokeLater(Runnable)}.
     */
    public void releaseDivider() {
        if (divider == null) {
            return;
        }
        // Captures the current divider so the deferred task acts on this instance even if a later
        // UI change replaces the field.
        final BasicSplitPaneDivider target = divider;
        SwingUtilities.invokeLater(() -> {
            // If the divider has left a displayable hierarchy by the time the task runs, no event
            // is sent.
            if (!target.isDisplayable()) {
                return;
            }
            
            MouseEvent me = new MouseEvent(target, MouseEvent.MOUSE_EXITED,
                    System.currentTimeMillis(), 0, -1, -1, 0, false);
            
            target.dispatchEvent(me);
        });
    }


}
