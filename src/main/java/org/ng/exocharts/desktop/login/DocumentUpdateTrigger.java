/*
 * Triggers one Runnable for each insert or remove event on a document; changedUpdate is left
 * empty, so style or attribute changes do not trigger it.
 */
package org.ng.exocharts.desktop.login;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentUpdateTrigger implements DocumentListener {
    final Runnable runnable;

    /**
     * The exchange panel is only null-checked and then dropped.
     */
    DocumentUpdateTrigger(ExchangePanel exchangePanel, Runnable runnable) {
        this.runnable=runnable;
        Objects.requireNonNull(exchangePanel);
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
