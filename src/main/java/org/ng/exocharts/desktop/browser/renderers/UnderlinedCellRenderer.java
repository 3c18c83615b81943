/*
 * Renders a table cell as left-aligned, link-colored text underlined through an HTML wrapper, with
 * a null value shown as empty when AppFlags.isStandardFlow() is true.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class UnderlinedCellRenderer extends
    DefaultTableCellRenderer
{
    final AppFlags owner;
    
    UnderlinedCellRenderer(AppFlags m)
    {
        super();
        this.owner = Objects.requireNonNull(m);
    }
    
    @Override public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        boolean key = AppFlags.isStandardFlow();
        // Applies the superclass's selection background and font; the plain text it sets is then
        // replaced by the HTML version.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
            row, col);
        // The escaping below replaces & first, so the &lt; and &gt; entities it adds are not
        // escaped a second time.
        String text = key ? value == null ? ""
            : value.toString() : value.toString();
        // Escape markup so cell text is shown literally inside the HTML wrapper
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // For example, "a<b" becomes "<html><u>a&lt;b</u></html>".
        setText("<html><u>" + escaped + "</u></html>");
        // Link color plus the underline make the cell look like a hyperlink; no click handling
        // takes place in this renderer.
        setForeground(AppFlags.linkColor);
        setHorizontalAlignment(SwingConstants.LEFT);
        return this;
    }
}
