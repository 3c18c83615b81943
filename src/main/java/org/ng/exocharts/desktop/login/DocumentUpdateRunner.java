/*
 * Runs the given callback after every text insertion or removal in the document it listens to, and
 * ignores attribute-only changes.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentUpdateRunner implements DocumentListener {
    final Runnable runnable;

    /**
     * The account panel is only checked for null; the listener does not hold on to it.
     */
    DocumentUpdateRunner(AccountPanel accountPanel, Runnable runnable) {
        this.runnable = runnable;
        Objects.requireNonNull(accountPanel);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        runnable.run();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        runnable.run();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
