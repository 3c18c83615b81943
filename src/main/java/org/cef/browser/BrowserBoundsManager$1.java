package org.cef.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

/**
 * Swing Timer listener, so flush() runs on the event dispatch thread.
 */
class BrowserBoundsManager$1 implements ActionListener {
    final BrowserBoundsManager outer;

    BrowserBoundsManager$1(BrowserBoundsManager manager) {
        Objects.requireNonNull(manager);
        outer = manager;
    }

    @Override
    public void actionPerformed(ActionEvent ignored) {
        outer.flush();
    }
}
