package org.ng.exocharts.desktop.candlemenu;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Objects;

/**
 * Closes the shared frame once focus leaves it, unless getTag() returns null or the owner's
 * keepOpen flag is set.
 */
class WindowFocusHandler implements WindowFocusListener {
    final ChartController owner;

    WindowFocusHandler(ChartController owner) {
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
    }

    /** Disposes the frame when it loses focus, unless it is meant to stay open. */
    @Override
    public void windowLostFocus(WindowEvent e) {
        var tag = ChartController.getTag();
        if (tag == null) return;
        if (owner.keepOpen) {
            return;
        }

        ChartController.frame.dispose();
    }
}
