/*
 * Calls SessionManagerState.applyFilter on every insert, removal or attribute change in the
 * watched document, so the filter follows each keystroke, paste or deletion.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterDocumentListener implements DocumentListener {
    final SessionManagerState manager;

    FilterDocumentListener(SessionManagerState manager) {
        this.manager = manager;
    }

    @Override
    public void insertUpdate(DocumentEvent e) { manager.applyFilter(); }
    @Override
    public void removeUpdate(DocumentEvent e) { manager.applyFilter(); }
    @Override
    public void changedUpdate(DocumentEvent e) { manager.applyFilter(); }
}
