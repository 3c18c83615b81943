/*
 * Look-and-feel for StyledComboBox that removes the editor's border and margins and adds SwingX
 * autocompletion. It also attaches a popup listener and builds a popup with thin scroll bars.
 * Behaviour branches on whether StyledComboBox's shared message cache is null. With no cache,
 * installUI keeps the editor's AutoCompleteDocument and sizes the editor at 94 by 16. Arrow-key
 * selection then runs rejectChanges, moves the selection, sets the new item's text and runs
 * allowChanges. With a cache, installUI sets a key on AnyWebSocketMessage.
 */
package org.ng.exocharts.desktop.ui.flat;

import com.formdev.flatlaf.FlatClientProperties;
import com.formdev.flatlaf.ui.FlatComboBoxUI;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.ComboPopup;

import org.jdesktop.swingx.autocomplete.AutoCompleteChanges;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.autocomplete.AutoCompleteDocument;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

public class StyledComboBoxUI extends FlatComboBoxUI {

    /**
     * Assigned only in installUI when the cache is null and the editor's document is an
     * AutoCompleteDocument; otherwise it stays null.
     */
    private AutoCompleteDocument autoCompleteDocument = null;

    /**
     * Kept so that uninstallUI can detach exactly the listener added by installUI.
     */
    private ComboPopupListener popupListener = null;

    @Override
    public void uninstallUI(JComponent c) {
        // Removed before super.uninstallUI runs, while comboBox still refers to the component.
        if(popupListener != null) {
            comboBox.removePopupMenuListener(popupListener);
            popupListener = null;
        }
        super.uninstallUI(c);
    }

    public void installUI(JComponent c) {
        // Read once, before super.installUI, so a single value governs the whole installation.
        var messageCache = StyledComboBox.getMessageCache();
        super.installUI(c);
        comboBox.putClientProperty(FlatClientProperties.STYLE, "focusWidth: 0");
        // Decorating makes the combo box editable and wraps the editor's document, which the
        // JTextField cast and the instanceof test below rely on.
        AutoCompleteDecorator.decorate(comboBox);
        JTextField editor = (JTextField) comboBox.getEditor().getEditorComponent();
        boolean i = messageCache!=null;
        editor.setBorder(new EmptyBorder(0,0,0,0));

        editor.setMargin(new Insets(0,0,0,0));
        editor.setFont(editor.getFont().deriveFont(11f));
        if(!i&&editor.getDocument()instanceof AutoCompleteDocument autoCompleteDocument){
            this.autoCompleteDocument = autoCompleteDocument;
        }
        if(!i) {
            editor.setPreferredSize(new Dimension(94, 16));
            editor.setMinimumSize(new Dimension(94, 16));
        }
        editor.putClientProperty(FlatClientProperties.STYLE, "margin:0,0,0,0;");
        // uninstallUI removes this listener again, so repeated installs do not stack listeners.
        popupListener = new ComboPopupListener(this);
        comboBox.addPopupMenuListener(popupListener);

        if(i) {
            AnyWebSocketMessage.setKey("ECNl8b");
        }
    }

    protected void selectNextPossibleValue(){
        var i = StyledComboBox.getMessageCache();
        // With no cache, rejectChanges runs before super moves the selection. setCustomText then
        // writes the newly selected item's text, skipped when nothing is selected. allowChanges
        // then re-enables the document.
        if(i==null){
            if(autoCompleteDocument !=null){
                AutoCompleteChanges.rejectChanges(autoCompleteDocument);
            }
            super.selectNextPossibleValue();
            if(comboBox.getSelectedItem()!=null){
                AutoCompleteChanges.setCustomText(autoCompleteDocument, comboBox.getSelectedItem().toString());
            }
        }
        else if(autoCompleteDocument!=null){
            AutoCompleteChanges.setCustomText(autoCompleteDocument, comboBox.getSelectedItem().toString());
        }
        if(i!=null||autoCompleteDocument!=null){
            AutoCompleteChanges.allowChanges(autoCompleteDocument);
        }
    }

    /**
     * Mirrors selectNextPossibleValue, but steps to the previous item.
     */
    protected void selectPreviousPossibleValue(){
        var i = StyledComboBox.getMessageCache();
        if(i==null){
            if(autoCompleteDocument !=null){
                AutoCompleteChanges.rejectChanges(autoCompleteDocument);
            }
            super.selectPreviousPossibleValue();
            if(comboBox.getSelectedItem()!=null){
                AutoCompleteChanges.setCustomText(autoCompleteDocument, comboBox.getSelectedItem().toString());
            }
        }
        else if(autoCompleteDocument!=null){
            AutoCompleteChanges.setCustomText(autoCompleteDocument, comboBox.getSelectedItem().toString());
        }
        if(i!=null||autoCompleteDocument!=null){
            AutoCompleteChanges.allowChanges(autoCompleteDocument);
        }
    }

    @Override
    protected ComboPopup createPopup() {
        // Swaps in a popup whose scroller uses ThinScrollBar on both axes.
        return new StyledComboPopup(this,comboBox);
    }
    

    /**
     * Lets ComboPopupListener reach the protected comboBox field from the same package.
     */
    static JComboBox getComboBox(StyledComboBoxUI v){
        return v.comboBox;
    }

    public static class StyledComboPopup extends FlatComboBoxUI.FlatComboPopup {

        public StyledComboPopup(StyledComboBoxUI comboBoxUI, JComboBox comboBox){
            // FlatComboPopup is an inner class, so this qualified call supplies the passed UI as
            // its enclosing instance.
            comboBoxUI.super(comboBox);
        }

        @Override
        protected JScrollPane createScroller() {
            JScrollPane scroller = super.createScroller();
            ThinScrollBar horizontalScrollBar;
            var verticalScrollBar = new ThinScrollBar();
            // The vertical bar is 6 pixels wide; the scroll pane layout decides its length.
            verticalScrollBar.setPreferredSize(new Dimension(6,50));
            scroller.setVerticalScrollBar(verticalScrollBar);

            horizontalScrollBar = new ThinScrollBar();
            horizontalScrollBar.setOrientation(ThinScrollBar.HORIZONTAL);
            scroller.setHorizontalScrollBar(horizontalScrollBar);
            // The horizontal bar appears only when an item is wider than the visible list.
            scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            return scroller;
        }
    }
}
