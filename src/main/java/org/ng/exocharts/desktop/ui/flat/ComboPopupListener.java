/*
 * Selects all the text in a combo box editor whenever its popup is about to open, so typing
 * replaces the current value.
 */
package org.ng.exocharts.desktop.ui.flat;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

class ComboPopupListener implements PopupMenuListener {

    ComboPopupListener(StyledComboBoxUI styledComboBoxUI) {
        super();
        comboBoxUI = styledComboBoxUI;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // The cast requires the combo box to use a text editor component.
        JTextComponent comp = ((JTextComponent) StyledComboBoxUI.getComboBox(comboBoxUI).getEditor().getEditorComponent());
        // Putting the caret at the end first lets moveCaretPosition(0) extend the selection back
        // to the start.
        comp.setCaretPosition(comp.getText().length());
        comp.moveCaretPosition(0);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

    public void popupMenuCanceled(PopupMenuEvent e) {}

    final StyledComboBoxUI comboBoxUI;

}
