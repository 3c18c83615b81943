/*
 * Shows the trading account picker for one chart node, with a content area below it that holds
 * position, replay or placeholder views. A button docked north lists the accounts that
 * AccountRegistry finds for the node's exchange. Picking one stores its title as the entity's
 * tradingAccountUUID, saves the node and passes the account to applyAccount, which rebuilds the
 * PositionPanel inside contentHolder. A StatusCallback is added in addNotify and removed in
 * removeNotify; it reacts to connection changes and clears the stored account when that account
 * drops. The paths share state through accountId, the entity's tradingAccountUUID and
 * refreshPending.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.cache2.PairGroup;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.benchmark2.BrowserHost;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.bybit.stream.BybitModules;
import org.ng.exocharts.desktop.trading.orders.AccountRegistry;
import org.ng.exocharts.desktop.trading.orders.StatusCallback;
import org.ng.exocharts.desktop.trading.orders.TradingRegistry;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.docking.PlaceholderPanel;

public class AccountPanel extends JPanel {

    /**
     * Title of the account currently shown. Empty or null means none is shown, and the button's
     * menu offers "Disconnect..." only while this has a length above zero.
     */
    private String accountId = "";

    /**
     * applyAccount replaces this with a fresh PositionPanel on each activation, so
     * getPositionPanel can return different instances over time.
     */
    private PositionPanel positionView;
    private ReplayPanel replayView = new ReplayPanel();
    private PlaceholderPanel placeholderView = new PlaceholderPanel();

    /**
     * Holds one content view at a time, because every show method calls removeAll before add.
     * hidemode 3 makes hidden children take no space.
     */
    private final LayoutPanel contentHolder =
            new LayoutPanel(new MigLayout("fill, insets 0, hidemode 3"));

    /**
     * Set by requestRefresh. While it is true, applyAccount returns before touching the view or
     * the button, and nothing in this class sets it back to false.
     */
    private final AtomicBoolean refreshPending = new AtomicBoolean(false);

    private final JButton accountButton = new JButton();

    private final ChartContext node;
    private final TradingConfigHolder accountStore;
    private final StatusCallback accountListener;
    private final BrowserHost tradingContext;
    private final AccountActions callbacks;

    public AccountPanel(
            ChartContext node,
            BrowserHost tradingContext,
            AccountActions callbacks
    ) {
        super(new MigLayout("fill, insets 0, hidemode 3"));

        BybitModules.register();

        this.node = node;
        this.tradingContext = tradingContext;
        this.callbacks = callbacks;

        // Built once from the entity and passed to every PositionPanel this panel creates, so each
        // new view shares the same config holder.
        this.accountStore = new TradingConfigHolder(node.getEntity());

        positionView = new PositionPanel(
                accountStore,
                this.tradingContext,
                this.node,
                this.callbacks
        );

        // initAccountButton loads the account list at once, so node and its entity must already be
        // assigned at this point.
        initAccountButton();

        add(contentHolder, DockLayout.dockCenter);

        // A node with a goto date gets the placeholder and a disabled button. Otherwise the first
        // PositionPanel is shown with no account bound yet.
        if (node.getEntity().hasGotoDate()) {
            showPlaceholderUi();
        } else {
            contentHolder.add(positionView);
        }

        // The column is fixed at 190 px wide, and its height may grow from 50 up to 99999.
        contentHolder.setMaximumSize(new Dimension(190, 99999));
        contentHolder.setMinimumSize(new Dimension(190, 50));
        contentHolder.setPreferredSize(new Dimension(190, 50));

        // Reacts to connection changes of the accounts of this node's exchange
        accountListener = (accountUuid, connected, activate) -> {
            if (node.getEntity() == null) return;

            ConcurrentHashMap<String, AccountConnection> accounts = loadAccounts();

            boolean shouldClear;

            // A null UUID becomes "" so that equals works. It matches accountUuid only when the
            // event concerns this node's chosen account.
            String entityId = TextUtils.orEmpty(node.getEntity().tradingAccountUUID);

            if (entityId.equals(accountUuid)) {

                // The chosen account stays bound only if it is connected and still in the registry
                // list, and then applyAccount gets the callback's activate flag. A disconnect
                // event clears it: a message is shown, the UUID is nulled and the node is saved.
                if (connected) {

                    if (accounts.containsKey(accountUuid)) {
                        applyAccount(accounts.get(accountUuid), activate);
                        shouldClear = false;
                    } else {
                        shouldClear = true;
                    }

                } else {
                    shouldClear = true;
                }

                if (shouldClear) {
                    positionView.showMessage("Please select account....");
                    node.getEntity().tradingAccountUUID = null;
                    StaticService.SERVICE_saveBrowserConfigNode(node.getEntity());
                }

            } else {

                // An event for some other account resets the button only when this node has no
                // account chosen, so a newly listed account can enable it.
                if (node.getEntity().tradingAccountUUID == null) {
                    shouldClear = true;
                } else {
                    shouldClear = false;
                }
            }

            if (!shouldClear) return;

            // Reached only when the selection is cleared. The button text then depends on whether
            // the exchange still has any accounts.
            positionView.showEmpty();

            if (accounts.isEmpty()) {
                accountButton.setText("No account (" + PairGroup.nameOf(node.getEntity().exchange) + ")");
                accountButton.setEnabled(false);
            } else {
                accountButton.setText("Acc. " + PairGroup.nameOf(node.getEntity().exchange));
                accountButton.setEnabled(true);
                accountButton.setIcon(UIManager.getIcon("Table.descendingSortIcon"));
            }
        };
    }

    @Override
    public void addNotify() {
        super.addNotify();

        // The listener is attached only while the panel is displayed. ifPresent skips this when no
        // registry exists for the exchange.
        findAccountGroup().ifPresent(group ->
                group.addListener(accountListener)
        );
    }

    @Override
    public void removeNotify() {
        super.removeNotify();

        findAccountGroup().ifPresent(group ->
                group.removeListener(accountListener)
        );
    }

    /**
     * Returns empty instead of failing when the node, its entity or the exchange is null.
     */
    private Optional<TradingRegistry> findAccountGroup() {

        if (node == null) return Optional.empty();
        if (node.getEntity() == null) return Optional.empty();
        if (node.getEntity().exchange == null) return Optional.empty();

        return AccountRegistry.findByExchange(node.getEntity().exchange);
    }

    private void initAccountButton() {

        // Keeps the button's current font and changes only its weight to extra light.
        Font accountButtonFont = accountButton.getFont().deriveFont(
                Collections.singletonMap(
                        TextAttribute.WEIGHT,
                        TextAttribute.WEIGHT_EXTRA_LIGHT
                )
        );

        accountButton.setFont(accountButtonFont);

        accountButton.setHorizontalTextPosition(SwingConstants.LEADING);

        accountButton.setBounds(
                5, 40, 170,
                accountButton.getPreferredSize().height
        );

        ConcurrentHashMap<String, AccountConnection> accounts = loadAccounts();

        // With no accounts, the button is disabled and reads "No account (exchange)". Otherwise it
        // stays enabled and shows the sort icon.
        if (accounts.isEmpty()) {
            accountButton.setText("No account (" + PairGroup.nameOf(node.getEntity().exchange) + ")");
            accountButton.setEnabled(false);
        } else {
            accountButton.setText("Acc. " + PairGroup.nameOf(node.getEntity().exchange));
            accountButton.setIcon(UIManager.getIcon("Table.descendingSortIcon"));
        }

        accountButton.addActionListener(e -> {

            if (!accountButton.isEnabled()) return;

            // The list is reloaded on every click, so accounts registered after construction still
            // appear in the menu.
            ConcurrentHashMap<String, AccountConnection> liveAccounts = loadAccounts();

            JPopupMenu menu = new JPopupMenu();

            if (TextUtils.lengthOf(accountId) > 0) {

                JCheckBoxMenuItem disconnect =
                        new JCheckBoxMenuItem("Disconnect...");

                disconnect.addActionListener(ev -> {

                    // Disconnect clears and activates the old view, then empties contentHolder. It
                    // also resets the button, drops accountId, and nulls and saves the node's
                    // account.
                    if (positionView != null) {
                        positionView.clear();
                        positionView.activate();
                        contentHolder.removeAll();
                    }

                    accountButton.setText("account...");
                    accountButton.setEnabled(true);
                    accountButton.setIcon(
                            UIManager.getIcon("Table.descendingSortIcon")
                    );

                    accountId = null;

                    revalidate();
                    repaint();

                    node.getEntity().tradingAccountUUID = null;

                    StaticService.SERVICE_saveBrowserConfigNode(node.getEntity());
                });

                menu.add(disconnect);
                menu.add(new JSeparator());
            }

            // Items are sorted by instance id. Each label is "status,  subtitle" when a status
            // text exists, and the subtitle alone otherwise.
            liveAccounts.values()
                    .stream()
                    .sorted(Comparator.comparingInt(AccountConnection::getInstanceId))
                    .forEach(account -> {

                        String menuTitle = "";

                        if (TextUtils.lengthOf(account.getStatusText()) > 0) {
                            menuTitle = account.getStatusText() + ",  " + account.getSubtitle();
                        } else {
                            menuTitle = account.getSubtitle();
                        }

                        JCheckBoxMenuItem item = new JCheckBoxMenuItem(menuTitle);

                        // The tick marks the entry whose title equals the shown accountId.
                        item.setSelected(TextUtils.orEmpty(accountId).equals(account.getTitle()));

                        item.addActionListener(ev -> {

                            // Picking the account already shown does nothing. Otherwise the title
                            // is stored and saved before applyAccount rebuilds the view.
                            if (!TextUtils.orEmpty(accountId).equals(account.getTitle())) {

                                node.getEntity().tradingAccountUUID = account.getTitle();

                                StaticService.SERVICE_saveBrowserConfigNode(node.getEntity());

                                applyAccount(account, true);
                            }
                        });

                        menu.add(item);
                    });

            // Centres the menu under the button. With a 170 px button and a 120 px menu, x = 85 -
            // 60 = 25, and y = height - 2 overlaps the button by 2 px.
            int menuWidth = menu.getPreferredSize().width;

            menu.show(
                    accountButton,
                    accountButton.getWidth() / 2 - menuWidth / 2,
                    accountButton.getHeight() - 2
            );
        });

        add(accountButton, DockLayout.dockNorth);
    }

    public void requestRefresh() {

        refreshPending.set(true);

        if (positionView != null) {
            positionView.activate();
        }
    }

    /**
     * The goto date check wins first, then a pending refresh stops everything. With activation on,
     * the old view is cleared and removed before the null check, so a null account leaves
     * contentHolder empty. With activation off, only accountId and the button text change.
     */
    private void applyAccount(
            AccountConnection account,
            boolean activatePositionView
    ) {

        if (node.getEntity().hasGotoDate()) {
            showPlaceholderUi();
            return;
        }

        if (refreshPending.get()) {
            return;
        }

        if (activatePositionView) {

            if (positionView != null) {
                positionView.clear();
                positionView.activate();
                contentHolder.removeAll();
            }
        }

        if (account == null) return;

        accountId = account.getTitle();

        accountButton.setEnabled(true);
        accountButton.setText(account.getSubtitle());

        accountButton.revalidate();
        accountButton.repaint();

        if (activatePositionView) {

            // A new panel is made for each activation. initialize runs before it is added, and
            // bind runs once it sits inside contentHolder.
            positionView = new PositionPanel(
                    accountStore,
                    tradingContext,
                    node,
                    callbacks
            );

            positionView.initialize();

            contentHolder.add(positionView, DockLayout.dockCenter);

            positionView.bind(account, node);

            revalidate();

            repaint();
        }
    }

    /**
     * An id with no match, including null (compared as ""), leaves the panel unchanged.
     */
    public void selectAccountById(String id) {

        AccountConnection account = findAccount(id);

        if (account != null) {
            applyAccount(account, true);
        }
    }

    private AccountConnection findAccount(String id) {

        for (Map.Entry<String, AccountConnection> entry : loadAccounts().entrySet()) {

            if (TextUtils.orEmpty(id).equals(entry.getKey())) {
                return entry.getValue();
            }
        }

        return null;
    }

    /**
     * Builds a new map on each call, keyed by account title, so a later entry with the same title
     * replaces an earlier one. It is empty when no registry exists.
     */
    private ConcurrentHashMap<String, AccountConnection> loadAccounts() {

        ConcurrentHashMap<String, AccountConnection> result =
                new ConcurrentHashMap<>();

        findAccountGroup().ifPresent(group -> {

            for (AccountConnection account : group.getEntries()) {
                result.put(account.getTitle(), account);
            }
        });

        return result;
    }

    /**
     * Like showPositionUi and showReplayUi, this defers the swap through SwingGL.invokeLater.
     * showPlaceholderUi instead acts at once, as the constructor and applyAccount need.
     */
    public void setPositionContent(Container content) {

        SwingGL.invokeLater(() -> {

            contentHolder.removeAll();

            contentHolder.add(content, DockLayout.dockCenter);

            revalidate();
            repaint();
        });
    }

    public PositionPanel getPositionPanel() {
        return positionView;
    }

    public void showPositionUi() {

        SwingGL.invokeLater(() -> {

            contentHolder.removeAll();

            contentHolder.add(positionView, DockLayout.dockCenter);

            revalidate();
            repaint();
        });
    }

    public void showReplayUi() {

        SwingGL.invokeLater(() -> {

            contentHolder.removeAll();

            contentHolder.add(replayView, DockLayout.dockCenter);

            // Replay mode also disables the account button, so no account can be picked while it
            // is shown.
            accountButton.setEnabled(false);

            revalidate();
            repaint();
        });
    }

    public void showPlaceholderUi() {

        contentHolder.removeAll();

        contentHolder.add(placeholderView, DockLayout.dockCenter);

        accountButton.setEnabled(false);

        revalidate();
        repaint();
    }

    public void refreshNode() {
        node.reload();
    }
}
