/*
 * Renders a table cell as left-aligned text on top of the default renderer's selection colors and
 * font; when AppFlags.isStandardFlow() is true a null value shows as "Unnamed".
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class NameCellRenderer extends DefaultTableCellRenderer
{
    final AppFlags owner;
    
    NameCellRenderer(AppFlags m)
    {
        super();
        this.owner = Objects.requireNonNull(m);
    }
    
    @Override public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        boolean key = AppFlags.isStandardFlow();
        // Runs before setText so the superclass's own text is replaced while its colors and font
        // stay.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
            row, col);
        // For example, a null name with the switch on shows as Unnamed, and a value of 42 shows as
        // 42.
        String text = key ? value == null ? "Unnamed"
            : value.toString() : value.toString();
        setText(text);
        setHorizontalAlignment(SwingConstants.LEFT);
        return this;
    }
}
