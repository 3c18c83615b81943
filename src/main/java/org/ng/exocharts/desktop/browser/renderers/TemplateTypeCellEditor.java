/*
 * Edits the template type column with a combo box. Each time editing starts, the box is refilled
 * with the keys of tableModel.labels and the cell's current value is selected. A
 * TemplateTypeCellRenderer then shows each key by its label.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.util.Objects;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor for template type column (dropdown selection).
 */
class TemplateTypeCellEditor extends DefaultCellEditor {

    final AppFlags tableModel;
    private final JComboBox<String> comboBox;

    TemplateTypeCellEditor(AppFlags tableModel) {
        super(new JComboBox<>());
        this.tableModel = Objects.requireNonNull(tableModel);
        this.comboBox = (JComboBox<String>) getComponent();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The list is rebuilt on every edit so it follows the current labels map. The items are
        // keys, so a key is what gets stored back in the cell.
        comboBox.removeAllItems();
        tableModel.labels.forEach((key, label) -> comboBox.addItem(key));

        String selectedKey = (value != null) ? value.toString() : "MY_TPL";
        comboBox.setSelectedItem(selectedKey);
        comboBox.setRenderer(new TemplateTypeCellRenderer(this));

        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
