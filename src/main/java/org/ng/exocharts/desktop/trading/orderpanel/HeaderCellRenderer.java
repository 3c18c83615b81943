/*
 * Renders table header cells by delegating to the header's own default renderer, then recoloring
 * label results with the title pane's inactive foreground unless OrdersTableModel.getMode()
 * returns 0.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class HeaderCellRenderer implements TableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JTableHeader tableHeader = table.getTableHeader();
        int i = OrdersTableModel.getMode();
        // The default renderer is looked up from the table header on every call, so the base look
        // always follows the current header.
        Component component = tableHeader.getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (i == 0) {
            return component;
        }
        // Components that are not labels come back unchanged even when recoloring is active.
        if (component instanceof JLabel) {
            ((JLabel) component).setForeground(UIManager.getColor("TitlePane.inactiveForeground"));
        }
        return component;
    }
}
