package org.ng.exocharts.desktop.ui.account.widgets;

import java.util.Objects;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Tree-will-expand listener that never vetoes: both methods return without throwing, so every
 * expand and collapse proceeds. The owner must be non-null but is not stored.
 */
class NoOpTreeExpandListener implements TreeWillExpandListener {
    NoOpTreeExpandListener(AccountWidgets owner) {
        Objects.requireNonNull(owner);
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {}
    @Override
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {}
}
