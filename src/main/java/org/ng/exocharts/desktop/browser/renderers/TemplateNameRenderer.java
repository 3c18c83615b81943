/*
 * Renders a template name cell by mapping the raw value through owner.displayNames and falling
 * back to the raw text when no entry exists. When AppFlags.isStandardFlow() is true, a null value
 * maps as "MY_TPL", and rows whose node owner.isUnavailable accepts take the disabled foreground
 * color; all other rows take the normal label color.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

class TemplateNameRenderer extends DefaultTableCellRenderer
{
    final AppFlags owner;
    
    TemplateNameRenderer(AppFlags m)
    {
        super();
        this.owner = Objects.requireNonNull(m);
    }
    
    @Override public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        boolean key = AppFlags.isStandardFlow();
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
            row, col);
        String raw = key ? value == null ? "MY_TPL"
            : value.toString() : value.toString();
        // For example, with displayNames {MY_TPL=My template}, a null value shows My template, and
        // an unmapped "x" shows x.
        String pretty = owner.displayNames.getOrDefault(raw, raw);
        setText(pretty);
        // Converts the view row to a model row so the node lookup stays correct under sorting or
        // filtering.
        int modelRow = table.convertRowIndexToModel(row);
        BrowserNodeEntity node = owner.tableModel.getNodeAt(modelRow);
        if(key && owner.isUnavailable(node))
        {
            setForeground(UIManager.getColor("Label.disabledForeground"));
            return this;
        }
        setForeground(UIManager.getColor("Label.foreground"));
        return this;
    }
}
