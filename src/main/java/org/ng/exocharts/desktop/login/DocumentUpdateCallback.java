/*
 * Runs one callback whenever text is inserted into or removed from the watched document;
 * attribute-only changes reported through changedUpdate are ignored.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentUpdateCallback implements DocumentListener {
    final Runnable runnable;

    /**
     * The dialog host is only checked for null and is not kept.
     */
    DocumentUpdateCallback(DialogHost dlg, Runnable callback) {
        this.runnable =callback;
        Objects.requireNonNull(dlg);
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
