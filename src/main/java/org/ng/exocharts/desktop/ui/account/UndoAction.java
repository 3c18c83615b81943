/*
 * Swing action that performs one undo step on a shared UndoManager when triggered. It is named by
 * the key passed in, so it can be registered in a component's action map.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

class UndoAction extends AbstractAction {

    final UndoManager undoManager;

    UndoAction(String undoKey, UndoManager undoManager) {
        super(undoKey);
        this.undoManager = undoManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The canUndo check makes the action a no-op with an empty history. The catch still
            // stops an undo exception from escaping the event thread, printing its stack trace
            // instead.
            if (undoManager.canUndo()) {
                undoManager.undo();
            }
        } catch (CannotUndoException ex) {
            ex.printStackTrace();
        }
    }
}
