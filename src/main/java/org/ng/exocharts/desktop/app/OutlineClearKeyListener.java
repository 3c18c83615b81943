/*
 * On each key press, removes the "JComponent.outline" client property from the username field,
 * password field and login button of the given AuthController. keyTyped and keyReleased do
 * nothing. The controller is required to be non-null at construction.
 */
package org.ng.exocharts.desktop.app;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Objects;

class OutlineClearKeyListener implements KeyListener {

    OutlineClearKeyListener(AuthController subject) {
        Objects.requireNonNull(subject);
        this.subject = subject;
    }


    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // This runs for every key press, including keys that do not change the text.
        subject.usernameField.putClientProperty("JComponent.outline", null);
        subject.passwordField.putClientProperty("JComponent.outline", null);
        subject.loginButton.putClientProperty("JComponent.outline", null);
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    final AuthController subject;
}
