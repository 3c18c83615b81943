/*
 * Starts a local exchange with one BTCUSDT pair, a key holding a Buy position of 0.5 at 27000 and
 * a resting bid, stores a Bybit account with that key, and builds one PositionsView on the event
 * thread. Every test reads that view through static fields and shares the exchange, and JUnit sets
 * no order between them, so each test waits for the values it expects rather than for a change.
 * The helpers poll a condition on the event thread until it yields a non-null value, and walk the
 * component tree to find buttons and panels.
 */
package org.ng.exocharts.desktop.positions.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bybit.api.client.domain.CategoryType;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.BybitClientContext;
import org.ng.exocharts.desktop.login.AccountPanel;
import org.ng.exocharts.desktop.stubs.exchange.BybitPrivateAccount;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountActions;

import app.notice.NotificationType;

/**
 * The positions view against the replacement exchange: a position of a stored Bybit account shows
 * in the table with the key's user, its TP/SL tab sets the take profit and stop loss on the
 * exchange (and the row follows), its Partial tab closes part of it with a reduce-only market
 * order, and a take profit below a long's entry is refused with the exchange's reason. The
 * selected position's tabs show once after updates that two sessions of the account both hear.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class PositionsViewTest {

    private static LocalExchange exchange;
    private static BybitPrivateAccount venue;
    private static PositionsView view;
    private static BybitUiAccount ui;
    /**
     * showError adds here while tests read from their own thread, hence a copy-on-write list.
     */
    private static final List<String> errors = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // The system properties that applySettings sets are cleared again in stop.
        exchange = LocalExchange.start(0).applySettings();
        exchange.pair("BTCUSDT", "0.1");
        venue = exchange.bybitKey("pos-key", "pos-secret");
        // This position's 27000 is the base price the refused take profit is checked against.
        exchange.bybitPosition(venue, "BTCUSDT", "Buy", 0.5, 27000);
        exchange.order("BTCUSDT", "bid", 27100, 5);
        ui = new BybitUiAccount();
        ui.uuid = UUID.randomUUID().toString();
        ui.name = "positions";
        ui.apiKey = "pos-key";
        ui.apiSecret = "pos-secret";
        AccountPanel.store().accounts.add(ui);
        AccountData.notifyAccountChanged(ui.uuid);
        // Only showError records anything; the refused take profit test reads its message.
        AccountActions actions = new AccountActions() {
            public void showMessage(String title, String message) {}
            public void showError(String message) { errors.add(message); }
            public void showNotice(String message, NotificationType type) {}
            public Component getView() { return null; }
        };
        // The view is a Swing component, so it is built on the event thread.
        SwingUtilities.invokeAndWait(() -> view = new PositionsView(new JToggleButton(), null, new OrdersTableModel(), actions));
    }

    @AfterAll
    static void stop() {
        // Clears each system property the exchange's settings set, so later test classes don't see
        // them.
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void accountPositionShowsInTheView() throws Exception {
        // await returns only on non-null, so a false condition is written as null to keep polling.
        await(() -> view.table.getRowCount() == 1 ? true : null);
        SwingUtilities.invokeAndWait(() -> {
            // Each cell holds the TradePositionData itself; cellText renders one column of it,
            // here column 2 for symbol and side.
            Object position = view.table.getValueAt(0, 2);
            assertEquals("BTCUSDT Long", PositionRegistry.cellText((TradePositionData) position, 2));
            // the key's user id from /v5/user/query-api
            assertEquals(String.valueOf(venue.userId), PositionRegistry.cellText((TradePositionData) position, 1));
        });
    }

    @Test
    void tpSlTabSetsTheExchangesTakeProfitAndStopLoss() throws Exception {
        TpSlPanel tpSl = openTpSl();
        SwingUtilities.invokeAndWait(() -> {
            tpSl.takeProfit.setText("30000");
            tpSl.stopLoss.setText("25000");
            find(tpSl, AbstractButton.class, "Set").doClick();
        });
        // Element 0 of tpSl is the take profit; once it is positive the exchange has taken the
        // request, and then both values are compared.
        await(() -> venue.tpSl(exchange, "BTCUSDT")[0].signum() > 0 ? true : null);
        assertArrayEquals(new BigDecimal[]{new BigDecimal("30000"), new BigDecimal("25000")}, venue.tpSl(exchange, "BTCUSDT"));
        // Column 8 shows take profit and stop loss as OrderKeyFormatter writes them; the wait
        // passes once the view has heard of the change.
        await(() -> OrderKeyFormatter.format((TradePositionData) view.table.getValueAt(0, 8)).equals("30000 / 25000") ? true : null);
    }

    @Test
    void partialTabClosesPartOfThePosition() throws Exception {
        // Tab 2 is the Partial tab.
        PartialClosePanel partial = (PartialClosePanel) openTab(2);
        SwingUtilities.invokeAndWait(() -> {
            partial.quantity.setText("0.2");
            find(partial, AbstractButton.class, "Close").doClick();
        });
        // 0.5 less the closed 0.2 leaves 0.3 in column 4.
        await(() -> PositionRegistry.cellText((TradePositionData) view.table.getValueAt(0, 4), 4).equals("0.3") ? true : null);
    }

    @Test
    void takeProfitBelowALongsEntryIsRefused() throws Exception {
        TpSlPanel tpSl = openTpSl();
        SwingUtilities.invokeAndWait(() -> {
            tpSl.takeProfit.setText("26000");
            // The empty stop loss leaves the take profit as the only value entered.
            tpSl.stopLoss.setText("");
            find(tpSl, AbstractButton.class, "Set").doClick();
        });
        // The assertion below expects exactly this one message, so no other test may add to
        // errors.
        await(() -> errors.isEmpty() ? null : true);
        // 26000 is below the 27000 entry of the Buy position, which the exchange refuses.
        assertEquals(List.of("TakeProfit:26000 set for Buy position should be higher than base_price:27000"), errors);
    }

    @Test
    void selectedPositionShowsItsTabsOnceAfterUpdatesThatTwoSessionsHear() throws Exception {
        // a chart on the position's instrument opens a second session of the account
        AbstractTradingClient chart = AccountData.getAccounts().get(ui.uuid)
                .createSession(BybitClientContext.createInstrument(Exchange.bybit_USDT, CategoryType.LINEAR, "BTCUSDT"));
        chart.start();
        try {
            // Tab 0 is opened so a position is selected before the updates arrive.
            openTab(0);
            // the Swing thread is busy while the updates come, so each session's update is queued
            SwingUtilities.invokeLater(() -> {
                try {
                    // Holds the event thread half a second so the three updates below pile up on
                    // its queue.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            // Three sizes in a row; the last, 0.5, is the one the row must end on.
            for (double size : new double[]{0.4, 0.45, 0.5}) exchange.bybitPosition(venue, "BTCUSDT", "Buy", size, 27000);
            await(() -> {
                TradePositionData shown = (TradePositionData) view.table.getValueAt(0, 2);
                // Passes once the row shows 0.5, the panel's selected position is that same
                // object, and the panel holds components.
                return shown.size.doubleValue() == 0.5 && view.positionPanel.getSelectedPosition() == shown
                        && view.positionPanel.getComponentCount() > 0 ? true : null;
            });
            // An empty invokeAndWait runs every event queued before it, so late updates are
            // handled before the count.
            SwingUtilities.invokeAndWait(() -> { });
            // Exactly one tabbed pane means the repeated updates from both sessions did not build
            // the tabs twice.
            SwingUtilities.invokeAndWait(() -> assertEquals(1, Arrays.stream(view.positionPanel.getComponents())
                    .filter(JTabbedPane.class::isInstance).count()));
        } finally {
            // Closed in finally, so the second session does not outlive a failed test.
            chart.close();
        }
    }

    private static TpSlPanel openTpSl() throws Exception {
        // Tab 1 is the TP/SL tab.
        return (TpSlPanel) openTab(1);
    }

    private static Component openTab(int index) throws Exception {
        // Waits for the row, selects it, then waits for the tabbed pane that the selection builds,
        // since it appears only after the selection is handled.
        await(() -> view.table.getRowCount() == 1 ? true : null);
        SwingUtilities.invokeAndWait(() -> view.table.changeSelection(0, 2, false, false));
        JTabbedPane tabs = await(() -> find(view.positionPanel, JTabbedPane.class, null));
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(index));
        // Callers cast the result to the panel type that the index holds.
        return tabs.getComponentAt(index);
    }

    private static <T extends Component> T find(Component c, Class<T> type, String text) {
        // text is compared only when not null, and then c is cast to AbstractButton, so a text may
        // be passed only with a button type; the search is depth first and returns the first
        // match.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
        if (c instanceof Container container) {
            for (Component child : container.getComponents()) {
                T found = find(child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Callable<T> value) throws Exception {
        // A one-slot array lets the event-thread lambda hand its value back to this thread.
        Object[] result = new Object[1];
        while (true) {
            // The condition runs on the event thread, where Swing state is updated; a checked
            // exception from it is wrapped so it surfaces from invokeAndWait.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = value.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // The loop has no limit of its own; the class's 30 second timeout ends a wait that
            // never passes.
            if (result[0] != null) return (T) result[0];
            Thread.sleep(20);
        }
    }
}
