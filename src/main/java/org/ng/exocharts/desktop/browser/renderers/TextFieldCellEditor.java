/*
 * Edits text columns with a plain text field whose border is replaced by inner padding.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Editor for editable text columns.
 */
class TextFieldCellEditor extends DefaultCellEditor {

    final AppFlags tableModel;

    TextFieldCellEditor(AppFlags tableModel) {
        super(new JTextField());
        this.tableModel = Objects.requireNonNull(tableModel);

        // Add padding to text field
        JTextField textField = (JTextField) getComponent();
        // The empty border gives 2 pixels top and bottom and 8 pixels at each side, in place of
        // the field's default border.
        textField.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
    }
}
