/*
 * A single test checks the account tree against a local exchange. It seeds a key and stores a
 * matching account, first deleting the saved tree state. It builds the widgets, finds their tree,
 * and clicks row check boxes through the tree's cell editor. It then waits for the account's
 * connection to log in or out and checks the node states and the saved file. A second widgets
 * instance built afterwards must read the check back. onEdt runs each tree access on the event
 * thread, and await polls through it with no deadline of its own, so the class timeout ends a wait
 * that never succeeds.
 */
package org.ng.exocharts.desktop.ui.account.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.login.AccountPanel;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.selector.model.CheckState;

/**
 * The account tree against the replacement exchange: a stored Bybit key shows with its categories,
 * checking one connects the account and unchecking it lets the connection go, and the check is
 * kept for the next tree.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class AccountWidgetsTest {
    private static LocalExchange exchange;

    @AfterAll
    static void stop() {
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void checkingACategoryStreamsTheAccountAndIsKept() throws Exception {
        exchange = LocalExchange.start(0).applySettings();
        exchange.bybitKey("tree-key", "tree-secret");
        // Deleting the saved state keeps checks from earlier runs out of the tree.
        new File(AppLogger2.dataDir, "account_tree.json").delete();
        BybitUiAccount ui = new BybitUiAccount();
        ui.uuid = UUID.randomUUID().toString();
        ui.name = "tree";
        ui.apiKey = "tree-key";
        ui.apiSecret = "tree-secret";
        AccountPanel.store().accounts.add(ui);
        AccountData.notifyAccountChanged(ui.uuid);
        AccountConnection connection = AccountData.getAccounts().get(ui.uuid);

        AccountWidgets widgets = onEdt(AccountWidgets::new);
        JTree tree = onEdt(() -> find(widgets));
        // other tests' stored accounts may stand in the tree too
        int row = onEdt(() -> rowOf(tree, "tree"));
        AccountWidgets.Node account = onEdt(() -> (AccountWidgets.Node) tree.getPathForRow(row).getLastPathComponent());
        assertEquals("tree", account.toString());
        // The account's three category rows follow it directly, in this order.
        assertEquals("Linear Inverse Spot", onEdt(() -> tree.getPathForRow(row + 1).getLastPathComponent() + " "
                + tree.getPathForRow(row + 2).getLastPathComponent() + " " + tree.getPathForRow(row + 3).getLastPathComponent()));

        click(tree, row + 1);
        await(() -> connection.isLoggedIn() ? true : null);
        // With only Linear of the three categories checked, the account shows a partial state.
        assertEquals(CheckState.INDETERMINATE, account.getState());
        assertTrue(Files.readString(new File(AppLogger2.dataDir, "account_tree.json").toPath()).contains("\"isChecked\":true"));

        click(tree, row + 1);
        await(() -> connection.isLoggedIn() ? null : true);
        // With Linear unchecked again, a click on the account row itself selects the whole
        // account.
        click(tree, row);
        assertEquals(CheckState.SELECTED, account.getState());

        // A fresh instance reads the saved file, so the account's state must come back selected.
        AccountWidgets next = onEdt(AccountWidgets::new);
        JTree nextTree = onEdt(() -> find(next));
        assertEquals(CheckState.SELECTED, onEdt(() -> ((AccountWidgets.Node) nextTree.getPathForRow(rowOf(nextTree, "tree")).getLastPathComponent()).getState()));
    }

    /**
     * A click on the check box of a row, through the tree's editor.
     */
    private static void click(JTree tree, int row) throws Exception {
        // Editing is started first so the tree's editor supplies the check box, and its doClick
        // stands in for a mouse click.
        SwingUtilities.invokeAndWait(() -> {
            TreePath path = tree.getPathForRow(row);
            tree.startEditingAtPath(path);
            ((AbstractButton) tree.getCellEditor().getTreeCellEditorComponent(tree, path.getLastPathComponent(),
                    true, true, false, row)).doClick();
        });
    }

    private static int rowOf(JTree tree, String name) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            if (name.equals(tree.getPathForRow(row).getLastPathComponent().toString())) return row;
        }
        return -1;
    }

    private static JTree find(AccountWidgets widgets) {
        // The tree is expected as the view of the widgets' first child, a scroll pane; anything
        // else gives null.
        return widgets.getComponent(0) instanceof javax.swing.JScrollPane pane ? (JTree) pane.getViewport().getView() : null;
    }

    private static <T> T onEdt(Callable<T> value) throws Exception {
        Object[] result = new Object[1];
        // invokeAndWait takes a Runnable, so the result comes out through the array, and checked
        // exceptions are wrapped in an unchecked one.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = value.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        while (onEdt(condition) == null) Thread.sleep(20);
    }
}
