/*
 * Tree for the account widgets that installs its own cell renderer and editor on every UI change
 * and hides the expand and collapse icons.
 */
package org.ng.exocharts.desktop.ui.account.widgets;

import com.formdev.flatlaf.extras.components.FlatTree;

import java.util.Objects;

import javax.swing.plaf.TreeUI;

import org.joor.Reflect;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.account.widgets.tree.AccountTreeCellEditor;
import org.ng.exocharts.desktop.ui.account.widgets.tree.AccountTreeCellRenderer;

class AccountTree extends FlatTree {
    final AccountWidgets owner;
    AccountTree(AccountWidgets owner) {
        super();
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void updateUI() {
        // Dropping the old renderer and editor before the UI update and creating new ones
        // afterwards gives each look-and-feel change fresh instances.
        this.setCellRenderer(null);
        this.setCellEditor(null);
        super.updateUI();
        this.setCellRenderer(new AccountTreeCellRenderer());
        this.setCellEditor(new AccountTreeCellEditor());
    }

    @Override
    public void setUI(TreeUI ui) {
        super.setUI(ui);
        try {
            // Reflection clears the UI's icon fields; a UI without those fields only logs the
            // error and keeps its icons.
            Reflect.on(ui).set("collapsedIcon", null);
            Reflect.on(ui).set("expandedIcon", null);
        } catch (Exception e) {
            AppLogger2.log.error(e);
        }
    }
}
