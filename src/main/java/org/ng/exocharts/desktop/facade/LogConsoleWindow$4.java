package org.ng.exocharts.desktop.facade;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class LogConsoleWindow$4 implements DocumentListener {

    final LogConsoleWindow owner;

    LogConsoleWindow$4(final LogConsoleWindow owner) {
        this.owner = Objects.requireNonNull(owner);
    }

    /**
     * Every insert, removal or attribute change in the document re-runs the whole search.
     */
    @Override public void insertUpdate(DocumentEvent e) {
        owner.performSearch();
    }

    @Override public void removeUpdate(DocumentEvent e) {
        owner.performSearch();
    }

    @Override public void changedUpdate(DocumentEvent e) {
        owner.performSearch();
    }
}
