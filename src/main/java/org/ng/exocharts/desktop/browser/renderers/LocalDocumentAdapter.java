/*
 * Funnels inserts, removals and attribute changes of a Swing document into the one abstract
 * localChanged, so a subclass reacts to any edit the same way.
 */
package org.ng.exocharts.desktop.browser.renderers;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A DocumentListener that hands every kind of change to one method.
 */
abstract class LocalDocumentAdapter implements DocumentListener {

    public abstract void localChanged(DocumentEvent e);

    @Override
    public void insertUpdate(DocumentEvent e) {
        localChanged(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        localChanged(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        localChanged(e);
    }
}
