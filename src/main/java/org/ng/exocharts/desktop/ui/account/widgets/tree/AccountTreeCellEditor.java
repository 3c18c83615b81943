package org.ng.exocharts.desktop.ui.account.widgets.tree;

import com.formdev.flatlaf.extras.components.FlatTriStateCheckBox;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

import org.ng.exocharts.desktop.ui.account.widgets.AccountWidgets;
import org.ng.exocharts.desktop.ui.selector.model.CheckState;

/**
 * Edits a node of the account tree by a click on its check box: the value is the node's new
 * check, which unchecks a checked node and checks any other (an account with some categories
 * checked gets all).
 */
public class AccountTreeCellEditor extends AbstractCellEditor implements TreeCellEditor {
    private final FlatTriStateCheckBox checkBox = new FlatTriStateCheckBox();
    private boolean checked;

    public AccountTreeCellEditor() {
        checkBox.setOpaque(false);
        checkBox.addActionListener(e -> stopCellEditing());
    }

    /**
     * A click edits the node at once; a start without an event (the tree's own) edits it too.
     */
    @Override
    public boolean isCellEditable(EventObject event) {
        return event == null || event instanceof MouseEvent;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
                                                boolean leaf, int row) {
        checked = !(value instanceof AccountWidgets.Node node) || node.getState() != CheckState.SELECTED;
        return AccountTreeCellRenderer.show(checkBox, tree, value, row, isSelected, expanded, leaf, true);
    }

    @Override
    public Object getCellEditorValue() {
        return checked;
    }
}
