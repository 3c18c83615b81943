/*
 * Moves keyboard focus to owner.passwordField when the window first opens, so typing goes straight
 * into the password field.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class FocusOnOpenListener extends WindowAdapter {

    final PasswordDialog owner;


    FocusOnOpenListener(PasswordDialog owner) {

        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void windowOpened(final WindowEvent e) {

        owner.passwordField.requestFocusInWindow();
    }
}
