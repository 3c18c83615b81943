/*
 * Draws a table cell holding one toolbar-style save button that is shown or hidden per row. Each
 * render reads the row's node from owner.tableModel, the selected category from
 * owner.categoryList, and owner.currentNode together with AppFlags.activeViewMode to decide
 * visibility. It then sets the button's rollover state from the row and button last given to
 * setHover. Because one panel is reused for every row, visibility and rollover are set on each
 * call rather than kept between rows.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

class SaveChartRenderer extends JPanel implements TableCellRenderer
{
    final JButton saveButton;
    /**
     * Holds only saveButton; the rollover loop below walks it.
     */
    final List<JButton> rolloverButtons;
    private BrowserNodeEntity node;
    /**
     * A value of -1 matches no row, so no button gets rollover until setHover is called.
     */
    int hoverRow = -1;
    JButton hoverButton = null;
    
    final AppFlags owner;
    
    SaveChartRenderer(AppFlags m)
    {
        super(new FlowLayout(FlowLayout.CENTER, 4, 0));
        this.owner = Objects.requireNonNull(m);
        
        setOpaque(true);
        
        saveButton = new JButton(IconResources.save.icon(AppFlags.defaultStyle));
        saveButton.putClientProperty("JButton.buttonType", "toolBarButton");
        saveButton.setToolTipText("Save Current Chart to this template");
        saveButton.setPreferredSize(new Dimension(28, 28));
        saveButton.setFocusable(false);
        
        rolloverButtons = Collections.singletonList(saveButton);
        add(saveButton);
    }
    
    /**
     * Records the row and button under the pointer; the change takes effect when the table next
     * renders that cell.
     */
    void setHover(int row, JButton button)
    {
        hoverRow = row;
        hoverButton = button;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        boolean key = AppFlags.isStandardFlow();
        // Selected rows take the inactive selection colors; other rows take the table's own
        // colors.
        setBackground(isSelected ? UIManager.getColor("Table.selectionInactiveBackground") : table.getBackground());
        setForeground(isSelected ? UIManager.getColor("Table.selectionInactiveForeground") : table.getForeground());
        
        this.node = owner.tableModel.getNodeAt(row);
        // Converts the view row to a model row so the node lookup stays correct when the table is
        // sorted or filtered.
        int modelRow = table.convertRowIndexToModel(row);
        BrowserNodeEntity node = owner.tableModel.getNodeAt(modelRow);
        boolean isCurrent = key ? node != null && node.id != 0 && node.id == owner.activeNodeId
            : node.id != 0;
        
        // An unavailable node hides the save button when the switch is on.
        boolean isHidden = owner.isUnavailable(node);
        TemplateItem selectedItem = owner.categoryList.getSelectedValue();
        boolean isSelectedTemplate = key ? selectedItem != null && selectedItem.community : selectedItem.community;
        
        // The save action only applies when the open tool matches the current view mode
        boolean isActiveTool = false;
        if(key && owner.currentNode != null)
        {
            // For example, a currentNode of type TPOFLOW_CHART with view mode TPO_FLOW sets
            // isActiveTool to true, while the same node with view mode CHART leaves it false.
            if(owner.currentNode.nodeType == ExoToolType.CLOUD_CHART && AppFlags.activeViewMode.get() == ViewMode.CHART)
                isActiveTool = true;
            if(owner.currentNode.nodeType == ExoToolType.TPOFLOW_CHART && AppFlags.activeViewMode.get() == ViewMode.TPO_FLOW)
                isActiveTool = true;
            if(owner.currentNode.nodeType == ExoToolType.DOM && AppFlags.activeViewMode.get() == ViewMode.DOM)
                isActiveTool = true;
        }
        // With the switch on, the button shows only for an available row, when the selected
        // category is not community, and when the open tool matches the view mode; with it off,
        // visibility follows isHidden alone.
        saveButton.setVisible(key ? !isHidden && !isSelectedTemplate && isActiveTool : isHidden);
        for(JButton b : rolloverButtons)
        {
            // Only the hovered button of the hovered row gets rollover; all others are cleared so
            // the reused component carries nothing over from another row. With the switch off the
            // loop stops after the first button.
            boolean ro = row == hoverRow && b == hoverButton;
            b.getModel().setRollover(ro);
            if(!key)
                break;
        }
        return this;
    }
}
