/*
 * Every insert or remove edit on a document is reported to the consumer, always with true;
 * attribute-only changes are ignored.
 */
package org.ng.exocharts.desktop.ui.account;

import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener that notifies when a document changes
 */
class ChangeNotifyingListener implements DocumentListener {
    final Consumer onChange;

    ChangeNotifyingListener(OrderForm outer,  Consumer onChange) {
        this.onChange=onChange;
        // The outer form is only checked for null and is never stored.
        Objects.requireNonNull(outer);
    }

    @Override public void insertUpdate(DocumentEvent e) {
        onChange.accept(true);
    }
    @Override public void removeUpdate(DocumentEvent e) {
        onChange.accept(true);
    }
    @Override public void changedUpdate(DocumentEvent e) {}
}
