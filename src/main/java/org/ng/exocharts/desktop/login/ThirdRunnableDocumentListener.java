/*
 * Calls the stored Runnable on every text insertion or removal in the document it watches.
 * changedUpdate, which reports attribute changes, does nothing.
 */
package org.ng.exocharts.desktop.login;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ThirdRunnableDocumentListener implements DocumentListener {
    final Runnable r;

    ThirdRunnableDocumentListener(WooxApiKeyPanel panel, Runnable r) {
        this.r = r;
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
