package org.ng.exocharts.desktop.ui.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLaf;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.bybit.stream.AccountListener;
import org.ng.exocharts.desktop.bybit.stream.BybitModuleFactory;
import org.ng.exocharts.desktop.stubs.exchange.BybitPrivateAccount;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.trading.orders.ProductCategory;

import app.notice.NotificationType;

/**
 * The new-order entry on a linear contract of the replacement exchange: the typed price and amount,
 * the chosen stop and take profit and the Sell button become the order that rests at the exchange;
 * a price the price row rejects leaves the limit price as it was; a conditional order goes out with
 * the trigger price typed; the typed fields undo and redo; the entry fits its column; with Reduce
 * on, "To reduce" is the long position less its reduce-only sells; on the spot pair the wallet's
 * base and quote coin show; the options show their state and follow the position; a ready session
 * hears its account's connection drop.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class OrderPanelTest {

    private static LocalExchange exchange;
    private static BybitPrivateAccount venue;
    /** The orders the session hears of from the exchange. */
    private static final LinkedBlockingQueue<TradeOrderData> placed = new LinkedBlockingQueue<>();
    private static final List<String> errors = new CopyOnWriteArrayList<>();
    private static AccountListener account;
    private static BybitModuleFactory plugin;
    private static AbstractTradingClient session;
    private static OrderHandler orders;
    private static AccountActions actions;
    private static OrderPanel panel;

    @BeforeAll
    static void start() throws Exception {
        exchange = LocalExchange.start(0).applySettings();
        exchange.pair("BTCUSDT", "0.1");
        venue = exchange.bybitKey("key-1", "secret-1");
        venue.balance(exchange, "USDT", 1000);
        exchange.bybitPosition(venue, "BTCUSDT", "Buy", 0.2, 65000);
        BybitUiAccount ui = new BybitUiAccount();
        ui.name = "test";
        ui.uuid = java.util.UUID.randomUUID().toString();
        ui.apiKey = "key-1";
        ui.apiSecret = "secret-1";
        account = new AccountListener(ui);
        plugin = new BybitModuleFactory();
        Instrument instrument = plugin.createTradingInstrument(Exchange.bybit_USDT, ProductCategory.LINEAR, "BTCUSDT");
        session = account.createSession(instrument);
        session.subscribeOrders(placed::add);
        session.start();
        session.getReady().get(10, TimeUnit.SECONDS);
        orders = new OrderHandler() {
            public void onOrderUpdate(String topic, String message) {}
            public void onOrderRemoved(String orderId) {}
            public void onOrderCancelled(String orderId) {}
            public boolean canPlaceOrder(String side) { return true; }
            public void placeOrder(TradeOrderData orderData) {}
            public boolean hasOrder(String clientOrderId) { return false; }
        };
        actions = new AccountActions() {
            public void showMessage(String title, String message) {}
            public void showError(String message) { errors.add(message); }
            public void showNotice(String message, NotificationType type) {}
            public Component getView() { return null; }
        };
        // The program's look (FlatLaf) with its own defaults, as docking.Startup installs it, sizes
        // and colours the entry's widgets.
        FlatLaf.registerCustomDefaultsSource("swing_resources.flatlaf");
        SwingUtilities.invokeAndWait(FlatDarkLaf::setup);
        panel = entry();
    }

    /** A new entry on the account's session, as the chart's position panel builds it. */
    private static OrderPanel entry() throws Exception {
        OrderPanel[] entry = new OrderPanel[1];
        SwingUtilities.invokeAndWait(() -> entry[0] = new OrderPanel(plugin, orders, session, account, actions));
        return entry[0];
    }

    @AfterAll
    static void stop() throws Exception {
        account.disconnect();
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void typedLimitSellReachesTheExchange() throws Exception {
        type(panel.priceEditor.textField, "65000.5");
        SwingUtilities.invokeAndWait(() -> panel.amountField.setText("0.0123"));
        SwingUtilities.invokeAndWait(() -> {
            find(panel, "TP/SL").doClick();
            OrderOptionsPanel options = (OrderOptionsPanel) Arrays.stream(panel.getComponents())
                    .filter(c -> c instanceof OrderOptionsPanel).findFirst().orElseThrow();
            options.stopLoss1.doClick();
            options.takeProfit3.doClick();
        });
        SwingUtilities.invokeAndWait(() -> find(panel, "Sell").doClick());

        JsonNode order = venue.openOrder(exchange, placed.poll(10, TimeUnit.SECONDS).orderLinkId);
        assertEquals("linear BTCUSDT Sell Limit 0.012 65000.5 GTC",
                String.join(" ", order.path("category").asText(), order.path("symbol").asText(), order.path("side").asText(),
                        order.path("orderType").asText(), order.path("qty").asText(), order.path("price").asText(),
                        order.path("timeInForce").asText()));
        // Stop 1 % above and take profit 3 % below the sell's price, on the tick.
        assertEquals("65650.5 63050.5 Full", String.join(" ", order.path("stopLoss").asText(),
                order.path("takeProfit").asText(), order.path("tpslMode").asText()));
        assertEquals(List.of(), errors);
    }

    @Test
    void rejectedPricesKeepTheLimitPrice() throws Exception {
        type(panel.priceEditor.textField, "100.0");
        assertEquals(100.0, panel.limitPrice.get());
        type(panel.priceEditor.textField, "abc");
        assertEquals("error", panel.priceEditor.getClientProperty("JComponent.outline"));
        type(panel.priceEditor.textField, "0");
        assertEquals("error", panel.priceEditor.getClientProperty("JComponent.outline"));
        type(panel.priceEditor.textField, "100000.1");
        assertEquals("warning", panel.priceEditor.getClientProperty("JComponent.outline"));
        assertEquals(100.0, panel.limitPrice.get());
    }

    @Test
    void toReduceIsTheLongLessItsReduceOnlySells() throws Exception {
        OrderPanel entry = entry();
        SwingUtilities.invokeAndWait(() -> find(entry, "Reduce").doClick());
        await(entry, "0.2");
        type(entry.priceEditor.textField, "70000");
        SwingUtilities.invokeAndWait(() -> entry.amountField.setText("0.05"));
        placed.clear();
        SwingUtilities.invokeAndWait(() -> find(entry, "Sell").doClick());
        assertTrue(placed.poll(10, TimeUnit.SECONDS).isReduceOnly);
        await(entry, "0.15");
    }

    @Test
    void aSpotEntryShowsItsBaseAndQuoteCoins() throws Exception {
        AbstractTradingClient spot = account.createSession(plugin.createTradingInstrument(Exchange.bybitspot, ProductCategory.SPOT, "BTCUSDT"));
        OrderPanel[] entry = new OrderPanel[1];
        SwingUtilities.invokeAndWait(() -> entry[0] = new OrderPanel(plugin, orders, spot, account, actions));
        venue.balance(exchange, "USDT", 1000);
        venue.balance(exchange, "BTC", 0.5);
        await(entry[0], "0.5 BTC");
        await(entry[0], "1,000 USDT");
    }

    /**
     * After a fill the balance has many decimals; with TP/SL on and with Reduce on the entry fits
     * the chart's 190 px column (182 px inside the position panel's insets) with the balance whole.
     */
    @Test
    void entryFitsItsColumnAfterAFill() throws Exception {
        venue.balance(exchange, "USDT", 42499.53524928);
        OrderPanel entry = entry();
        await(entry, "42,499.54 USDT");
        SwingUtilities.invokeAndWait(() -> find(entry, "TP/SL").doClick());
        assertTrue(entry.getMinimumSize().width <= 182, "TP/SL on: " + entry.getMinimumSize().width);
        assertTrue(AccountPanelTest.find(entry, WalletBalancePanel.class, w -> true).getPreferredSize().width <= 182);
        SwingUtilities.invokeAndWait(() -> find(entry, "Reduce").doClick());
        assertTrue(entry.getMinimumSize().width <= 182, "Reduce on: " + entry.getMinimumSize().width);
    }

    @Test
    void conditionalMarketBuyRestsAtTheTypedTriggerPrice() throws Exception {
        OrderPanel entry = entry();
        PriceInputField trigger = AccountPanelTest.find(entry, PriceInputField.class, f -> true);
        JFrame frame = shown(entry);
        try {
            SwingUtilities.invokeAndWait(() -> {
                // as the order type menu's Market item does
                entry.priceEditor.orderType.set("Market");
                ((JLabel) entry.priceEditor.getClientProperty("JTextField.leadingComponent")).setText("Market");
                find(entry, "Cond.").doClick();
            });
            // Cond. shows the trigger price field in the entry.
            SwingUtilities.invokeAndWait(() -> assertTrue(trigger.getHeight() > 0));
            SwingUtilities.invokeAndWait(() -> {
                trigger.setText("66000");
                trigger.commit();
                entry.amountField.setText("0.01");
                placed.clear();
                find(entry, "Buy").doClick();
            });
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
        JsonNode order = venue.openOrder(exchange, placed.poll(10, TimeUnit.SECONDS).orderLinkId);
        assertEquals("Market 66000 Untriggered", String.join(" ", order.path("orderType").asText(),
                order.path("triggerPrice").asText(), order.path("orderStatus").asText()));
    }

    /**
     * A selected option shows the theme's yellow; Post hides while a position is open and shows
     * again once it closes after the entry was built.
     */
    @Test
    void optionsShowTheirStateAndFollowThePosition() throws Exception {
        OrderPanel entry = entry();
        PlainToggleButton cond = (PlainToggleButton) find(entry, "Cond.");
        SwingUtilities.invokeAndWait(cond::doClick);
        assertEquals(UIManager.getColor("Actions.Yellow"), ((PlainToggleButtonUI) cond.getUI()).getForeground(cond));
        AbstractButton post = find(entry, "Post");
        assertFalse(post.isVisible());
        exchange.bybitPosition(venue, "BTCUSDT", "Buy", 0, 65000);
        try {
            AccountPanelTest.await(() -> post.isVisible() ? true : null);
        } finally {
            exchange.bybitPosition(venue, "BTCUSDT", "Buy", 0.2, 65000);
        }
        AccountPanelTest.await(() -> post.isVisible() ? null : true);
    }

    @Test
    void typedPriceAndAmountUndoAndRedoAndEnterAppliesTheAmount() throws Exception {
        OrderPanel entry = entry();
        JFrame frame = shown(entry);
        try {
            SwingUtilities.invokeAndWait(() -> {
                entry.priceField.replaceSelection("100");
                entry.amountField.replaceSelection("0.0123");
            });
            for (JTextField field : List.of(entry.priceField, entry.amountField)) {
                String typed = field.getText();
                key(field, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
                assertEquals("", field.getText());
                key(field, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
                assertEquals(typed, field.getText());
            }
            AccountPanelTest.await(() -> { entry.amountField.requestFocusInWindow(); return entry.amountField.isFocusOwner() ? true : null; });
            key(entry.amountField, KeyEvent.VK_ENTER, 0);
            // rounded down to the lot, as leaving the field does
            AccountPanelTest.await(() -> "0.012".equals(entry.amountField.getText()) ? true : null);
            assertEquals(0.012, entry.selectedBaseSize.get());
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** The entry in a window of its own, shown. */
    private static JFrame shown(OrderPanel entry) throws Exception {
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(entry);
            frame.pack();
            frame.setVisible(true);
        });
        return frame;
    }

    /** Waits until a label of the component shows the text. */
    /** Fails if a ready session hears nothing when its account's connection drops. */
    @Test
    void aReadySessionHearsItsConnectionDrop() throws Exception {
        BybitUiAccount ui = new BybitUiAccount();
        ui.name = "dropping";
        ui.uuid = java.util.UUID.randomUUID().toString();
        ui.apiKey = "key-1";
        ui.apiSecret = "secret-1";
        AccountListener dropping = new AccountListener(ui);
        AbstractTradingClient opened = dropping.createSession(plugin.createTradingInstrument(Exchange.bybit_USDT, ProductCategory.LINEAR, "BTCUSDT"));
        LinkedBlockingQueue<Boolean> heard = new LinkedBlockingQueue<>();
        opened.subscribeConnection(heard::add);
        opened.start();
        opened.getReady().get(10, TimeUnit.SECONDS);
        dropping.close();
        assertEquals(false, heard.poll(10, TimeUnit.SECONDS));
    }

    private static void await(Component c, String text) throws Exception {
        AccountPanelTest.await(() -> AccountPanelTest.find(c, JLabel.class, l -> text.equals(l.getText())));
    }

    /** Sets the text and releases a key on the field, as typing the last character does. */
    private static void type(JTextField field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            KeyEvent key = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, text.charAt(text.length() - 1));
            for (KeyListener l : field.getKeyListeners()) l.keyReleased(key);
        });
        SwingUtilities.invokeAndWait(() -> {});
    }

    /** A key pressed in the field, through its key bindings. */
    private static void key(JComponent field, int code, int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(field, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED)));
        SwingUtilities.invokeAndWait(() -> {});
    }

    private static AbstractButton find(Component c, String text) {
        return AccountPanelTest.find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }
}
