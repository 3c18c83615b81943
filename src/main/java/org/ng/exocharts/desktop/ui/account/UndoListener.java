/*
 * Passes every undoable edit reported by a text document into the given UndoManager, building the
 * history that the undo and redo actions step through.
 */
package org.ng.exocharts.desktop.ui.account;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

class UndoListener implements UndoableEditListener {

    final UndoManager undoManager;

    UndoListener( UndoManager undoManager ) {
        this.undoManager = undoManager;
    }

    @Override
    public void undoableEditHappened( UndoableEditEvent e ) {
        undoManager.addEdit( e.getEdit() );
    }
}
