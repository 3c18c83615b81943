/*
 * A table model whose cells can never be edited; the columns and rows come from the default model.
 */
package org.ng.exocharts.desktop.login;

import javax.swing.table.DefaultTableModel;

class ReadOnlyTableModel extends DefaultTableModel {
    final BybitApiKeysPanel owner;

    ReadOnlyTableModel(BybitApiKeysPanel owner, Object[] columns, int rows) {
        super(columns, rows);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
