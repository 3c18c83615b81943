/*
 * Wires undo and redo into a text component using one UndoManager per call. Document edits feed
 * the manager through UndoListener, and Ctrl+Z and Ctrl+Y map through the input and action maps to
 * the UndoAction and RedoAction that step through it.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class UndoRedoSupport {
    public static void installUndoRedo(JTextComponent textComponent) {
        UndoManager undoManager = new UndoManager();
        Document document = textComponent.getDocument();
        // History is tied to the document present at install time, so a document set on the
        // component afterwards is not recorded.
        document.addUndoableEditListener(new UndoListener(undoManager));
        textComponent.getActionMap().put(UNDO_KEY, new UndoAction(UNDO_KEY, undoManager));
        textComponent.getActionMap().put(REDO_KEY, new RedoAction(REDO_KEY, undoManager));
        // getInputMap() with no argument returns the WHEN_FOCUSED map, so the keystrokes act only
        // while this component has focus.
        textComponent.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), UNDO_KEY);
        textComponent.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), REDO_KEY);
    }

    public static final String UNDO_KEY = "Undo";
    public static final String REDO_KEY = "Redo";
}
