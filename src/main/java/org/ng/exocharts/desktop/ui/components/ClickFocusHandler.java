/*
 * Mouse handler that makes a LinkLabel act on a button release: it may move focus to the label and
 * then calls the click consumer with null.
 */
package org.ng.exocharts.desktop.ui.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

class ClickFocusHandler extends MouseAdapter {
    final LinkLabel label;
    final Consumer onClick;

    ClickFocusHandler(LinkLabel label, Consumer consumer) {
        onClick = consumer;
        Objects.requireNonNull(label);
        this.label = label;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // While MenuDrawerBase's shared guard array is non-null, only left-button releases count
        // and the label takes focus first. While it is null, any button calls the consumer without
        // a focus change.
        if (MenuDrawerBase.getGuard() != null) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            label.requestFocus();
        }
        onClick.accept(null);
    }
}
