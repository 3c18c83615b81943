/*
 * Starts a local exchange with two pairs and one Bybit key, registers an account with that key,
 * and builds an OrdersPanel on the event thread, fed by an OrderListHandler over one table model.
 * Orders are placed through separate sessions of the same key, so the list learns of them only
 * from the exchange; tests then drive the editor of the selected row and check both the exchange's
 * open order and the row. The exchange, panel and messages list are shared by every test. The
 * helpers poll on the event thread and walk the component tree.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bybit.api.client.domain.CategoryType;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsDataResponse;
import com.bybit.api.client.domain.trade.request.TradeOrderWsRequests;
import com.fasterxml.jackson.databind.JsonNode;
import com.formdev.flatlaf.extras.components.FlatToggleButton;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.alerts.AlertSounds;
import org.ng.exocharts.desktop.audio.AudioStats;
import org.ng.exocharts.desktop.audio.SoundEngine;
import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.AccountListener;
import org.ng.exocharts.desktop.bybit.stream.BybitAccount;
import org.ng.exocharts.desktop.bybit.stream.BybitClientContext;
import org.ng.exocharts.desktop.bybit.stream.OrderListHandler;
import org.ng.exocharts.desktop.bybit.stream.TradingWsListener;
import org.ng.exocharts.desktop.stubs.exchange.BybitPrivateAccount;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.PriceInputField;
import org.ng.exocharts.desktop.ui.account.bybit.trade.orders.edit.orderpanel.OrderPanel;

import app.notice.NotificationType;

/**
 * The order list against the replacement exchange, joined as the orders card joins it: an order
 * placed on the account shows in the list; from the list's editor, Amend changes its price and
 * size at the exchange and Cancel removes it; an amend whose trade socket the exchange refuses
 * shows the exchange's reason and leaves the order as it was.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class OrderListTest {

    private static LocalExchange exchange;
    private static BybitPrivateAccount venue;
    /**
     * showMessage and showError both add here; the list test expects it empty, and the refused
     * amend test clears it in finally.
     */
    private static final List<String> messages = new CopyOnWriteArrayList<>();
    private static OrdersPanel panel;
    private static BybitUiAccount ui;

    @BeforeAll
    static void listTheAccountsOrders() throws Exception {
        exchange = LocalExchange.start(0).applySettings();
        exchange.pair("BTCUSDT", "0.1");
        exchange.pair("ETHUSDT", "0.01");
        venue = exchange.bybitKey("orders-key", "orders-secret");
        ui = new BybitUiAccount();
        ui.name = "orders";
        ui.uuid = UUID.randomUUID().toString();
        ui.apiKey = "orders-key";
        ui.apiSecret = "orders-secret";
        // Registered in AccountData under its uuid, which the setup wait and stopExchange look up.
        AccountData.getAccounts().put(ui.uuid, new AccountListener(ui));

        OrdersTableModel model = new OrdersTableModel();
        OrderListHandler handler = new OrderListHandler(model);
        AccountActions actions = new AccountActions() {
            public void showMessage(String title, String message) { messages.add(title + message); }
            public void showError(String message) { messages.add(message); }
            public void showNotice(String message, NotificationType type) { }
            public Component getView() { return null; }
        };
        SwingUtilities.invokeAndWait(() -> {
            FlatToggleButton toggle = new FlatToggleButton();
            JToolBar toolBar = new JToolBar();
            toolBar.add(toggle);
            new JPanel().add(toolBar);
            panel = new OrdersPanel(toggle, handler, model, new ConcurrentHashMap<>(), actions);
        });
        // Started only once the panel exists, which the invokeAndWait above ensures.
        handler.start();
        // the list hears of the orders placed once the account's private stream is in
        await(() -> AccountData.getAccounts().get(ui.uuid).isLoggedIn() ? true : null);
    }

    @AfterAll
    static void stopExchange() {
        AccountData.getAccounts().remove(ui.uuid).close();
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    /**
     * Places a limit buy through another connection of the key, so the list hears of it only from
     * the exchange, and selects its row once listed. Each symbol gets its own session in the list,
     * with its own trade socket.
     */
    private static TradeOrderData placeAndSelect(String linkId, String symbol, String price) throws Exception {
        // A new AccountListener per call gives a connection apart from the one registered in
        // setup.
        BybitAccount trader = (BybitAccount) new AccountListener(ui)
                .createSession(BybitClientContext.createInstrument(Exchange.bybit_USDT, CategoryType.LINEAR, symbol));
        TradeOrderWsRequests create = new TradeOrderWsRequests();
        create.op = "order.create";
        create.args.add(Map.of("category", "linear", "symbol", symbol, "side", "Buy", "orderType", "Limit",
                "qty", "0.5", "price", price, "orderLinkId", linkId));
        // Every reply is ignored; the order is confirmed from the list instead.
        trader.getWsTrader().sendRequest(create, linkId, new TradingWsListener() {
            public void onAuth(BybitWsTradingWsAuthResponse auth) { }
            public void onData(BybitWsTradingWsDataResponse data) { }
            public void onError(Exception e) { }
        }, null, false);
        TradeOrderData order = await(() -> row(linkId));
        assertTrue(order.isOpenOrder);
        // compareTo ignores scale, so 95 matches a price stored as 95.0.
        assertEquals(0, order.price.compareTo(new java.math.BigDecimal(price)));
        // Rows are matched by identity with the order object the model holds.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < panel.table.getRowCount(); i++)
                if (panel.table.getValueAt(i, 0) == order) panel.table.changeSelection(i, 0, false, false);
        });
        // The editor is ready when it shows this order and holds a price field; the field found
        // ends the wait.
        await(() -> panel.tradeOrderPanel.getSelectedOrder() == order ? find(panel.tradeOrderPanel, PriceInputField.class, null) : null);
        return order;
    }

    @Test
    void aFilledOrderPlaysTheFillSound() throws Exception {
        // Registers the alert sounds so a fill has one to play.
        AlertSounds.registerSounds();
        // An ask on ETHUSDT for the market buy below to fill against.
        exchange.order("ETHUSDT", "ask", 100, 5);
        // Stats are read before the order so the wait can look for any increase.
        AudioStats before = SoundEngine.getInstance().getStats();
        BybitAccount trader = (BybitAccount) new AccountListener(ui)
                .createSession(BybitClientContext.createInstrument(Exchange.bybit_USDT, CategoryType.LINEAR, "ETHUSDT"));
        TradeOrderWsRequests create = new TradeOrderWsRequests();
        create.op = "order.create";
        create.args.add(Map.of("category", "linear", "symbol", "ETHUSDT", "side", "Buy", "orderType", "Market",
                "qty", "0.5", "orderLinkId", "fill-1"));
        trader.getWsTrader().sendRequest(create, "fill-1", new TradingWsListener() {
            public void onAuth(BybitWsTradingWsAuthResponse auth) { }
            public void onData(BybitWsTradingWsDataResponse data) { }
            public void onError(Exception e) { }
        }, null, false);
        // played, or dropped for want of a sound device: either way the engine was asked once
        await(() -> {
            AudioStats now = SoundEngine.getInstance().getStats();
            return now.played() + now.totalDropped() > before.played() + before.totalDropped() ? true : null;
        });
    }

    @Test
    void placedOrderIsListedAmendedAndCancelled() throws Exception {
        placeAndSelect("list-1", "BTCUSDT", "95");

        SwingUtilities.invokeAndWait(() -> {
            PriceInputField price = find(panel.tradeOrderPanel, PriceInputField.class, null);
            price.setText("96.5");
            price.commit();
            // Half of the order's 0.5 gives the 0.25 checked at the exchange below.
            find(panel.tradeOrderPanel, OrderPanel.class, null).setQtyPercent(0.5);
        });
        click("Amend");
        // The exchange's open order is found by link id; the price is waited for first, then size
        // and the row's price are checked.
        await(() -> "96.5".equals(venue.openOrder(exchange, "list-1").path("price").asText()) ? true : null);
        assertEquals("0.25", venue.openOrder(exchange, "list-1").path("qty").asText());
        await(() -> row("list-1").price.doubleValue() == 96.5 ? true : null);

        click("Cancel");
        // A cancelled order leaves the exchange's open orders but stays in the list, marked
        // cancelled.
        await(() -> venue.openOrder(exchange, "list-1") == null && row("list-1").isCancelledOrder ? true : null);
        // With the order cancelled, the editor drops its price field.
        await(() -> find(panel.tradeOrderPanel, PriceInputField.class, null) == null ? true : null);
        // Neither Amend nor Cancel may have shown any message.
        assertTrue(messages.isEmpty(), messages.toString());
    }

    @Test
    void refusedAmendShowsTheExchangesReason() throws Exception {
        placeAndSelect("list-2", "ETHUSDT", "90");
        String secret = ui.apiSecret;
        // The amend is signed with the changed secret, which the exchange refuses as an invalid
        // signature.
        ui.apiSecret = "changed";
        try {
            SwingUtilities.invokeAndWait(() -> {
                PriceInputField price = find(panel.tradeOrderPanel, PriceInputField.class, null);
                price.setText("91");
                price.commit();
            });
            click("Amend");
            // Polls until the first message appears.
            String shown = await(() -> messages.isEmpty() ? null : messages.getFirst());
            assertTrue(shown.startsWith("Error: Bybit") && shown.contains("Invalid signature."), shown);
            JsonNode order = venue.openOrder(exchange, "list-2");
            // A price still at 90 shows the refused amend left the order as it was.
            assertEquals("90", order.path("price").asText());
        } finally {
            // Restored in finally so later tests sign with the key's real secret, and messages
            // cleared so the list test's empty check holds.
            ui.apiSecret = secret;
            messages.clear();
        }
    }

    private static TradeOrderData row(String linkId) {
        // Holds the model's monitor while iterating its orders, so a writer locking the same model
        // cannot change the list mid-loop.
        synchronized (panel.table.getModel()) {
            for (TradeOrderData order : ((OrdersTableModel) panel.table.getModel()).getOrders())
                if (linkId.equals(order.orderLinkId)) return order;
        }
        return null;
    }

    private static void click(String text) throws Exception {
        // The button is found and clicked on the event thread; the caller waits for the work at
        // the exchange.
        SwingUtilities.invokeAndWait(() -> find(panel.tradeOrderPanel, AbstractButton.class, text).doClick());
    }

    private static <T extends Component> T find(Component c, Class<T> type, String text) {
        // text is compared only when not null, and then c is cast to AbstractButton, so a text may
        // be passed only with a button type; the first match, depth first, is returned.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
        if (c instanceof Container container)
            for (Component child : container.getComponents()) {
                T found = find(child, type, text);
                if (found != null) return found;
            }
        return null;
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // A one-slot array lets the event-thread lambda hand its value back to this thread.
        Object[] result = new Object[1];
        while (true) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = value.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // Null means not yet: polling goes on every 20 ms until the class's 60 second timeout.
            if (result[0] != null) return (T) result[0];
            Thread.sleep(20);
        }
    }
}
