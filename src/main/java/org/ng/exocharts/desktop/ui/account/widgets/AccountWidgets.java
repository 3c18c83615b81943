package org.ng.exocharts.desktop.ui.account.widgets;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.login.AccountPanel;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;
import org.ng.exocharts.desktop.ui.selector.model.CheckBoxData;
import org.ng.exocharts.desktop.ui.selector.model.CheckBoxDataPojo;
import org.ng.exocharts.desktop.ui.selector.model.CheckState;

/**
 * The stored Bybit API keys as a tree: a node per account with a check box per product category
 * (linear, inverse, spot). Checking a category starts the account's stream through its
 * {@link StreamController}, unchecking it stops it; checking an account checks all its categories.
 * The check boxes are kept by tree node id in {@code account_tree.json} in the data folder and the
 * checked ones start again with the tree. The tree follows the keys saved or removed in the
 * connection manager.
 */
public class AccountWidgets extends JPanel {
    private static final ProductCategory[] CATEGORIES = {ProductCategory.LINEAR, ProductCategory.INVERSE, ProductCategory.SPOT};

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private final DefaultTreeModel model = new DefaultTreeModel(root) {
        /**
         * The editor's value is the new check of the node.
         */
        @Override
        public void valueForPathChanged(TreePath path, Object newValue) {
            setChecked((Node) path.getLastPathComponent(), Boolean.TRUE.equals(newValue));
        }
    };
    private final AccountTree tree = new AccountTree(this);
    private final Map<String, Set<ProductCategory>> started = new ConcurrentHashMap<>();
    private final Map<String, CheckBoxDataPojo> states;

    /**
     * A node of the tree: an account, or one category of it.
     */
    public static final class Node extends DefaultMutableTreeNode {
        public final CheckBoxData data;
        boolean checked;

        Node(String title, CheckBoxData data, boolean checked) {
            super(title);
            this.data = data;
            this.checked = checked;
        }

        /**
         * A category is selected or not; an account is selected when all its categories are,
         * deselected when none is, and indeterminate between.
         */
        public CheckState getState() {
            if (getChildCount() == 0) return checked ? CheckState.SELECTED : CheckState.DESELECTED;
            int count = 0;
            for (int i = 0; i < getChildCount(); i++) if (((Node) getChildAt(i)).checked) count++;
            return count == 0 ? CheckState.DESELECTED : count == getChildCount() ? CheckState.SELECTED : CheckState.INDETERMINATE;
        }
    }

    public AccountWidgets() {
        super(new MigLayout("fill, insets 0"));
        states = read();
        tree.setModel(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setEditable(true);
        tree.addTreeWillExpandListener(new NoOpTreeExpandListener(this));
        add(new JScrollPane(tree), "grow");
        reload();
        AccountPanel.addAccountListener((uuid, connected, reconnecting) -> SwingUtilities.invokeLater(this::reload));
    }

    /**
     * Builds the nodes of the stored keys and starts the streams of their checked categories.
     */
    private void reload() {
        root.removeAllChildren();
        AccountPanel.store().accounts.stream()
                .sorted(Comparator.comparingLong(a -> a.dateCreated))
                .forEach(account -> root.add(accountNode(account)));
        model.nodeStructureChanged(root);
        for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
    }

    private Node accountNode(BybitUiAccount account) {
        Set<ProductCategory> accountStarted = started.computeIfAbsent(account.uuid, k -> ConcurrentHashMap.newKeySet());
        StreamController controller = new StreamController(this, account.uuid, AccountData.getAccounts(), accountStarted);
        Node node = new Node(account.name, data(account.uuid, account.uuid, null, null), false);
        for (ProductCategory category : CATEGORIES) {
            String id = account.uuid + "/" + category.name();
            CheckBoxDataPojo state = states.get(id);
            CheckBoxData data = data(id, account.uuid, category, controller);
            Node leaf = new Node(category.name().charAt(0) + category.name().substring(1).toLowerCase(), data,
                    state != null && state.isChecked);
            node.add(leaf);
            if (leaf.checked) data.switchState(true);
        }
        return node;
    }

    private static CheckBoxData data(String id, String accountUuid, ProductCategory type, StreamController controller) {
        CheckBoxData data = new CheckBoxData(id);
        data.exchangeApiKeyId = accountUuid;
        data.searchController = controller;
        data.isBybit = true;
        data.type = type;
        if (type != null) data.exchange = switch (type) {
            case INVERSE -> Exchange.bybit;
            case SPOT -> Exchange.bybitspot;
            default -> Exchange.bybit_USDT;
        };
        return data;
    }

    /**
     * Sets the check of a category, or of every category of an account, starts or stops their
     * streams and stores the checks.
     */
    private void setChecked(Node node, boolean checked) {
        Node account = node.getChildCount() == 0 ? (Node) node.getParent() : node;
        for (int i = 0; i < account.getChildCount(); i++) {
            Node leaf = (Node) account.getChildAt(i);
            if ((node != account && leaf != node) || leaf.checked == checked) continue;
            leaf.checked = checked;
            leaf.data.switchState(checked);
            states.put(leaf.data.nodeId, leaf.data.toPojo(false, checked));
        }
        states.put(account.data.nodeId, account.data.toPojo(true, account.getState() == CheckState.SELECTED));
        model.nodeChanged(account);
        for (int i = 0; i < account.getChildCount(); i++) model.nodeChanged(account.getChildAt(i));
        save();
    }

    private static File file() {
        return new File(AppLogger2.dataDir, "account_tree.json");
    }

    private Map<String, CheckBoxDataPojo> read() {
        try {
            if (file().isFile()) {
                Map<String, CheckBoxDataPojo> read = AppContext.Json.fromJson(Files.readString(file().toPath()), new MapTypeToken(this).getType());
                if (read != null) return read;
            }
        } catch (IOException | RuntimeException e) {
            AppLogger2.logger.error("The account tree could not be read from " + file() + ": " + e.getMessage());
        }
        return new HashMap<>();
    }

    private void save() {
        try {
            file().getParentFile().mkdirs();
            Files.writeString(file().toPath(), AppContext.Json.toJson(states));
        } catch (IOException e) {
            AppLogger2.logger.error("The account tree could not be saved to " + file() + ": " + e.getMessage());
        }
    }
}
