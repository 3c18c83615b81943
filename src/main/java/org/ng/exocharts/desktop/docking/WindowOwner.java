package org.ng.exocharts.desktop.docking;

import java.awt.Dialog;
import java.awt.Window;
import java.util.prefs.Preferences;

/**
 * A dialog that keeps its size and position in a Preferences node of its own and remembers the
 * one that is open. Closing it (the window's close button, or {@link #closeWindow()}) saves its
 * bounds under "x", "y", "width" and "height" and hides it; the dialog is kept for reuse.
 */
public class WindowOwner extends BaseDialog {

    /**
     * The window shown last, or null once it was closed with clearOnClose.
     */
    public static WindowOwner active;

    /**
     * True while {@link #closeWindow()} runs, so a close event it causes does not close again.
     */
    boolean closing;

    private final String preferencesNode;

    /**
     * @param preferencesNode the node the bounds are saved in
     * @param clearOnClose    whether closing the window clears {@link #active}
     * @param onClose         run after each close from the window's close button; may be null
     */
    public WindowOwner(Window owner, String preferencesNode, String title, Dialog.ModalityType modalityType, boolean clearOnClose, Runnable onClose) {
        super(owner, title, modalityType);
        this.preferencesNode = preferencesNode;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new CloseConfirmListener(this, clearOnClose, onClose));
    }

    /**
     * Saves the bounds and hides the window.
     */
    public void closeWindow() {
        closing = true;
        try {
            saveBounds();
            setVisible(false);
        } finally {
            closing = false;
        }
    }

    final void saveBounds() {
        Preferences prefs = Preferences.userRoot().node(preferencesNode);
        prefs.putInt("x", getX());
        prefs.putInt("y", getY());
        prefs.putInt("width", getWidth());
        prefs.putInt("height", getHeight());
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible)
            active = this;
        super.setVisible(visible);
    }
}
