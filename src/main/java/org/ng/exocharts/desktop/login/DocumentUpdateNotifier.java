/*
 * Calls one Runnable on each insertion into or removal from a document; changedUpdate, which
 * reports attribute changes, does nothing.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentUpdateNotifier implements DocumentListener {
    final Runnable r;

    /**
     * The dialog host is only null-checked; nothing keeps a reference to it.
     */
    DocumentUpdateNotifier(DialogHost dialogHost, Runnable runnable) {
        this.r=runnable;
        Objects.requireNonNull(dialogHost);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        r.run();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        r.run();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
