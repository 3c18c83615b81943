/*
 * Swing action that performs one redo step on a shared UndoManager when triggered. It is named by
 * the key passed in, so it can be registered in a component's action map.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

class RedoAction extends AbstractAction {
    final UndoManager undoManager;

    RedoAction(String redoKey, UndoManager undoManager) {
        super(redoKey);
        this.undoManager = undoManager;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The canRedo check makes the action a no-op when nothing is redoable. The catch still
            // stops a redo exception from escaping the event thread, printing its stack trace
            // instead.
            if (undoManager.canRedo()) {
                undoManager.redo();
            }
        } catch (CannotRedoException ex) {
            ex.printStackTrace();
        }
    }
}
