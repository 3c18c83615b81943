/*
 * One end-to-end test drives a chart's account panel through real Swing clicks against a local
 * exchange. It seeds a key, a wallet and a short position, then stores a matching account. It
 * saves a chart node, docks a container for it in the main frame and restores the tab. It then
 * walks the panel's menus and entry fields, checking labels, the node's saved account, the order
 * at the exchange and the session's closed flag. Panels appear asynchronously, so every lookup
 * goes through await, which polls find, a depth-first search of the component tree.
 */
package org.ng.exocharts.desktop.ui.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.AccountListener;
import org.ng.exocharts.desktop.docking.ChartResource;
import org.ng.exocharts.desktop.docking.MainFrames;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.stubs.exchange.BybitPrivateAccount;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;

/**
 * The chart tab's account panel against the replacement exchange: on a Bybit linear chart the
 * stored account is chosen from the panel's menu, its position on the chart's instrument and its
 * wallet's balance (following the exchange's wallet) show, and a limit buy from its new-order entry
 * rests at the exchange and is listed in the main frame's orders card; the page loaded again takes
 * the chosen account back, and Disconnect closes the session it opened.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class AccountPanelTest {

    @Test
    void accountChosenOnAChartPlacesALimitOrderThatRestsAtTheExchange() throws Exception {
        LocalExchange exchange = LocalExchange.start(0).applySettings();
        exchange.pair("BTCUSDT", "0.1");
        // The key and secret must match the stored account's apiKey and apiSecret. The Sell 0.2 at
        // 27000 is what the panel later shows as "Short 0.2 @ 27000".
        BybitPrivateAccount venue = exchange.bybitKey("chart-key", "chart-secret");
        venue.balance(exchange, "USDT", 1000);
        exchange.bybitPosition(venue, "BTCUSDT", "Sell", 0.2, 27000);
        BybitUiAccount ui = new BybitUiAccount();
        ui.uuid = UUID.randomUUID().toString();
        // The name ends with the first 8 characters of the random uuid, so the menu item can be
        // picked by that suffix among other stored accounts.
        ui.name = "chart " + ui.uuid.substring(0, 8);
        ui.apiKey = "chart-key";
        ui.apiSecret = "chart-secret";
        // The qualified name is needed because AccountPanel in this package is a different class,
        // the one searched for below.
        org.ng.exocharts.desktop.login.AccountPanel.store().accounts.add(ui);
        // The account is stored and announced before the chart opens; the teardown later removes
        // it from AccountData.getAccounts() by its uuid.
        AccountData.notifyAccountChanged(ui.uuid);

        ChartResource frame = MainFrames.open();
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.nodeType = ExoToolType.CLOUD_CHART;
        node.tname = "Chart";
        node.exchange = Exchange.bybit_USDT;
        node.pair = "BTCUSDT";
        // The saved node's id ties the container to the node and is used again to reread the
        // chosen account's uuid.
        long id = StaticService.SERVICE_saveBrowserConfigNode(node).id;
        AtomicReference<BrowserTab> tab = new AtomicReference<>();
        // Docking and restoring run on the event thread; the AtomicReference carries the tab out
        // of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            DockableContainer container = new DockableContainer("Chart", id);
            Docking.dock(container, frame);
            tab.set(BrowserTab.restore(container));
        });

        AccountPanel panel = await(() -> find(tab.get().getContentPanel(), AccountPanel.class, c -> true));
        // Before a choice the account button's text starts with "Acc."; after it the reloaded
        // panel's button carries the account's name.
        AbstractButton accounts = await(() -> find(panel, AbstractButton.class, b -> b.getText().startsWith("Acc.")));
        SwingUtilities.invokeAndWait(accounts::doClick);
        // doClick opens the popup, which becomes the first element of the menu selection path.
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        SwingUtilities.invokeAndWait(() -> {
            find(menu, JCheckBoxMenuItem.class, i -> i.getText().endsWith(ui.name)).doClick();
            menu.setVisible(false);
        });
        // Choosing an account writes its uuid onto the saved node, which is what the reload below
        // brings back.
        assertEquals(ui.uuid, StaticService.SERVICE_getBrowserConfigNode(id).tradingAccountUUID);

        OrderPanel entry = await(() -> find(panel, OrderPanel.class, c -> true));
        await(() -> find(panel, JLabel.class, l -> l.getText().equals("<html>Short 0.2 @ 27000<br>TP - &nbsp;SL -</html>")));
        // The wallet's balance, and again when the exchange pushes a changed wallet.
        await(() -> find(entry, JLabel.class, l -> l.getText().equals("1,000 USDT")));
        venue.balance(exchange, "USDT", 999.5);
        await(() -> find(entry, JLabel.class, l -> l.getText().equals("999.5 USDT")));
        // setText fires no key events, so each key listener's keyReleased is called by hand with
        // the last typed character, '5' of "95".
        SwingUtilities.invokeAndWait(() -> {
            entry.priceField.setText("95");
            KeyEvent key = new KeyEvent(entry.priceField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, '5');
            for (KeyListener l : entry.priceField.getKeyListeners()) l.keyReleased(key);
        });
        SwingUtilities.invokeAndWait(() -> entry.amountField.setText("0.5"));
        SwingUtilities.invokeAndWait(() -> find(entry, AbstractButton.class, b -> "Buy".equals(b.getText())).doClick());

        OrdersTableModel orders = (OrdersTableModel) find(Startup.mainFrameRef.get(), JTable.class,
                t -> t.getModel() instanceof OrdersTableModel).getModel();
        // Each listed order's orderLinkId is looked up at the exchange, and the first still open
        // is kept; null keeps await polling. The list's lock is held while streaming, so the walk
        // does not overlap other code that locks it.
        var resting = await(() -> {
            synchronized (orders.getOrders()) {
                return orders.getOrders().stream().map(o -> venue.openOrder(exchange, o.orderLinkId))
                        .filter(o -> o != null).findFirst().orElse(null);
            }
        });
        assertEquals("BTCUSDT Buy Limit 95 0.5 New", String.join(" ", resting.path("symbol").asText(), resting.path("side").asText(),
                resting.path("orderType").asText(), resting.path("price").asText(), resting.path("qty").asText(),
                resting.path("orderStatus").asText()));

        // The page loaded again brings a new account panel that takes the account the node keeps.
        List<AbstractTradingClient> sessions = new CopyOnWriteArrayList<>();
        ((AccountListener) AccountData.getAccounts().get(ui.uuid)).addSessionListener(sessions::add);
        tab.get().reload();
        // p != panel skips the old panel, waiting for the one the reload builds.
        AccountPanel again = await(() -> find(tab.get().getContentPanel(), AccountPanel.class, p -> p != panel));
        await(() -> find(again, OrderPanel.class, c -> true));
        // Disconnect closes the session that the panel opened.
        SwingUtilities.invokeAndWait(() -> find(again, AbstractButton.class, b -> ui.name.equals(b.getText())).doClick());
        JPopupMenu accountMenu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        SwingUtilities.invokeAndWait(() -> {
            find(accountMenu, JCheckBoxMenuItem.class, i -> i.getText().equals("Disconnect...")).doClick();
            accountMenu.setVisible(false);
        });
        assertTrue(sessions.getLast().closed.get());

        MainFrames.close();
        AccountData.getAccounts().remove(ui.uuid).close();
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    /**
     * The value is tried once before waiting, so a ready result returns at once. Otherwise it
     * polls every 20 ms for up to 20,000 ms, about 1,000 tries, and the assertion fails if the
     * result is still null.
     */
    static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 20_000;
        T found = value.call();
        while (found == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            found = value.call();
        }
        assertTrue(found != null);
        return found;
    }

    /**
     * Preorder search: the component itself is tested before its children, which are visited in
     * their container order. The first match is returned, and null means none was found. The
     * predicate only ever sees instances of the requested type.
     */
    static <T> T find(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
        if (c instanceof Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
