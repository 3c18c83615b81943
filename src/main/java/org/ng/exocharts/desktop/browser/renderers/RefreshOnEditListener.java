/*
 * Calls owner.refresh() after every change to the watched document, whether text was inserted,
 * removed or restyled, so refresh runs once per edit event.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RefreshOnEditListener implements DocumentListener {

    final AppFlags owner;


    RefreshOnEditListener( AppFlags owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void insertUpdate(DocumentEvent e) { owner.refresh(); }

    @Override
    public void removeUpdate(DocumentEvent e) { owner.refresh(); }

    @Override
    public void changedUpdate(DocumentEvent e) { owner.refresh(); }
}
