/*
 * Renders table header cells through the header's own default renderer, then recolours label text
 * with the look and feel's inactive title-pane foreground.
 */
package org.ng.exocharts.desktop.positions.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class HeaderCellRenderer implements TableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Delegating keeps the header's usual look; only the foreground changes, and components
        // that aren't labels are returned unchanged.
        TableCellRenderer defaultRenderer = table.getTableHeader().getDefaultRenderer();
        Component component = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (component instanceof JLabel)
            ((JLabel) component).setForeground(UIManager.getColor("TitlePane.inactiveForeground"));
        return component;
    }
}
