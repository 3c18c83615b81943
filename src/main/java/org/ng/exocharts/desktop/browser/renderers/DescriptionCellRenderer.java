/*
 * Renders a table cell as centered text whose color is chosen from a static AppFlags switch read
 * on every call. When AppFlags.isStandardFlow() is true, a null value shows as empty text,
 * non-empty text takes AppFlags.highlightColor and empty text takes the look-and-feel disabled
 * color; otherwise the cell text itself is used as a UIManager color key.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class DescriptionCellRenderer extends DefaultTableCellRenderer
{
    final AppFlags owner;
    
    DescriptionCellRenderer(AppFlags m)
    {
        super();
        this.owner = Objects.requireNonNull(m);
    }
    
    @Override public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        boolean key = AppFlags.isStandardFlow();
        // The superclass call comes first so its selection background, font and default text are
        // in place before the text and foreground are overridden below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
            row, col);
        String text = key ? value == null ? ""
            : value.toString() : value.toString();
        if(key)
        {
            setText(text);
            if(!text.isEmpty())
                setForeground(AppFlags.highlightColor);
            else
                setForeground(UIManager.getColor("Label.disabledForeground"));
        }
        else
            setForeground(UIManager.getColor(text));
        setHorizontalAlignment(SwingConstants.CENTER);
        return this;
    }
}
