package org.ng.exocharts.desktop.benchmark2;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

import org.ng.exocharts.desktop.ui.flat.AlwaysDefaultButton;

/** On focus loss, hides the first editor and its button and shows and focuses the first display again. */
class FieldFocusLostHandler implements FocusListener {
    final AlwaysDefaultButton button;
    final EditorHost host;

    FieldFocusLostHandler(EditorHost parent, AlwaysDefaultButton field) {
        this.button = field;
        this.host = Objects.requireNonNull(parent);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // The editor is hidden before the display gets focus, so the display is the one left
        // showing.
        host.firstEditor.setVisible(false);
        this.button.setVisible(false);
        host.firstDisplay.setVisible(true);
        // Moves focus to the shown display.
        host.firstDisplay.grabFocus();
    }
}
