/*
 * Both this renderer and the tree's cell editor paint nodes through one static show method, so a
 * cell looks the same whether it is drawn or being edited. Each call refills a single reused check
 * box with the tree's text, font and colour and with the node's check state.
 */
package org.ng.exocharts.desktop.ui.account.widgets.tree;

import com.formdev.flatlaf.extras.components.FlatTriStateCheckBox;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import org.ng.exocharts.desktop.ui.account.widgets.AccountWidgets;
import org.ng.exocharts.desktop.ui.selector.model.CheckState;

/**
 * Shows a node of the account tree as a check box with the node's title: an account checked when
 * all its categories are, half-checked when some are.
 */
public class AccountTreeCellRenderer implements TreeCellRenderer {
    /**
     * Every row shares this box, so show must set each property on every call, or a row would keep
     * values left from the one before.
     */
    private final FlatTriStateCheckBox checkBox = new FlatTriStateCheckBox();

    public AccountTreeCellRenderer() {
        checkBox.setOpaque(false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        return show(checkBox, tree, value, row, selected, expanded, leaf, hasFocus);
    }

    static Component show(FlatTriStateCheckBox checkBox, JTree tree, Object value, int row, boolean selected,
                          boolean expanded, boolean leaf, boolean hasFocus) {
        checkBox.setText(tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus));
        checkBox.setFont(tree.getFont());
        checkBox.setForeground(tree.getForeground());
        // Values that are not account nodes show unchecked.
        CheckState state = value instanceof AccountWidgets.Node node ? node.getState() : CheckState.DESELECTED;
        // Each CheckState maps to the FlatLaf state of the same meaning.
        checkBox.setState(switch (state) {
            case SELECTED -> FlatTriStateCheckBox.State.SELECTED;
            case INDETERMINATE -> FlatTriStateCheckBox.State.INDETERMINATE;
            case DESELECTED -> FlatTriStateCheckBox.State.UNSELECTED;
        });
        return checkBox;
    }
}
