/*
 * Shows each template type key in the dropdown as its label from the editor's tableModel.labels
 * map. A key with no label is shown as the key itself.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders template type keys in the dropdown using their display labels.
 */
class TemplateTypeCellRenderer extends DefaultListCellRenderer {

    final TemplateTypeCellEditor editor;

    TemplateTypeCellRenderer(TemplateTypeCellEditor editor) {
        this.editor = Objects.requireNonNull(editor);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass call applies selection colours and focus, and only the text is replaced
        // afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String key = (String) value;
        setText(editor.tableModel.labels.getOrDefault(key, key));
        return this;
    }
}
