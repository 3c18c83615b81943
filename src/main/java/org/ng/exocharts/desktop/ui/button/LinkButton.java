/*
 * Button that shows its text as an HTML link, with no filled content area, a 3-pixel border and an
 * optional small style; clicks run the given action.
 */
package org.ng.exocharts.desktop.ui.button;

import java.awt.Cursor;

import javax.swing.JButton;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class LinkButton extends JButton {

    public LinkButton(String text, boolean small, Runnable action) {
        super("<html><a href=\"#\">" + text + "</a></html>");
        int[] guard = DefaultActionButton.getGuard();

        putClientProperty("FlatLaf.style", "border:3,3,3,3");
        setContentAreaFilled(false);
        if (guard != null) {
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        // A listener is added when the action is non-null or the guard is null; the hand cursor is
        // set only when the guard is non-null.
        if (guard == null || action != null) {
            addActionListener(e-> action.run());
        }

        if (small) {
            putClientProperty("FlatLaf.styleClass", "small");
        }

        // When no tag is present the shared guard is replaced with a fresh one-element array.
        if (AnyWebSocketMessage.getTag() == null) {
            DefaultActionButton.setGuard(new int[1]);
        }
    }

}
