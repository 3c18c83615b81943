/*
 * Tests Bybit API keys against a local exchange that plays a feed of pairs, keys, balances and
 * positions. One stored account, shared by all tests, is added before they run and removed after.
 * testKey builds the key's page, types a key and secret, clicks Test and polls the result label.
 * The other tests open the account's connection or save a new key through its page, then poll with
 * await for the balance and positions to arrive. The exchange's settings are system properties,
 * which are cleared when the tests end.
 */
package org.ng.exocharts.desktop.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.AccountListener;
import org.ng.exocharts.desktop.positions.ui.PositionsView;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;

/**
 * The Test button of a stored Bybit API key, against the replacement exchange's trade socket, with
 * the key, its balance and its position given by the exchange's feed file: the key and secret as
 * typed on the key's page (not the saved ones) are tested, the right ones get a latency, a wrong
 * secret or key is refused with the exchange's reason, empty fields with the signature's; the
 * stored key's account gets the feed's balance and position; a key saved on its page while the
 * program runs shows its position in the Positions card at once.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class BybitKeyTestTest {

    /**
     * Shared by all tests; started once in startExchange and closed in stopExchange.
     */
    private static LocalExchange exchange;
    /**
     * The stored key the tests use; its apiKey and apiSecret match key-1 in the feed.
     */
    private static final BybitUiAccount account = new BybitUiAccount();

    @BeforeAll
    static void startExchange() throws Exception {
        // applySettings sets system properties, the same keys stopExchange clears.
        exchange = LocalExchange.start(0).applySettings();
        Path feed = Files.createTempFile("feed", ".txt");
        // key-1 has a balance and a Buy 0.5 position; key-3 has only a Sell 0.3 position; key-2 is
        // never listed, so it is refused.
        Files.write(feed, List.of("pair BTCUSDT 0.1", "key key-1 secret-1", "balance key-1 USDT 1000",
                "position key-1 BTCUSDT Buy 0.5 27000", "key key-3 secret-3", "position key-3 BTCUSDT Sell 0.3 27500"));
        // The feed file is deleted right after play.
        exchange.play(feed);
        Files.delete(feed);
        account.uuid = UUID.randomUUID().toString();
        account.name = "test";
        account.apiKey = "key-1";
        account.apiSecret = "secret-1";
        // The account is added to the in-memory store only; nothing is saved here.
        AccountPanel.store().accounts.add(account);
    }

    @AfterAll
    static void stopExchange() {
        AccountPanel.store().accounts.remove(account);
        exchange.settings().keySet().forEach(System::clearProperty);
        exchange.close();
    }

    @Test
    void theTypedKeyIsTestedTheRightOneAcceptedAWrongOneRefused() throws Exception {
        // Only the matching pair key-1 / secret-1 connects; the result starts with a latency.
        assertTrue(testKey("key-1", "secret-1").startsWith("Connected, latency "));
        assertEquals("Refused: Invalid signature.", testKey("key-1", "secret-2"));
        assertEquals("Refused: API key is invalid.", testKey("key-2", "secret-1"));
        // Empty fields are refused with a reason of their own rather than the exchange's.
        assertEquals("Refused: Empty key", testKey("", ""));
    }

    @Test
    void theFeedsBalanceAndPositionReachTheStoredKeysAccount() throws Exception {
        // Announcing the account makes a connection for its uuid, which getAccounts then returns.
        AccountData.notifyAccountChanged(account.uuid);
        AccountListener connection = (AccountListener) AccountData.getAccounts().get(account.uuid);
        List<AbstractTradingClient> sessions = new CopyOnWriteArrayList<>();
        // Collects each trading session the connection opens, so the position check below can
        // search them.
        connection.addSessionListener(sessions::add);
        JPanel view = new JPanel();
        // register must complete with true within 10 s.
        assertTrue(connection.register(view).get(10, TimeUnit.SECONDS));
        // compareTo == 0 makes the check ignore scale, so "1000" equals "1000.00"; await keeps
        // polling while the wallet is still null.
        assertEquals(0, new BigDecimal("1000").compareTo(await(() -> connection.getWallet() == null ? null
                : connection.getWallet().totalWalletBalance)));
        // Looks for the BTCUSDT position in any session; the feed gives key-1 a size of 0.5.
        assertEquals(0, new BigDecimal("0.5").compareTo(await(() -> sessions.stream().flatMap(s -> s.positions.values().stream())
                .filter(p -> p.symbol.equals("BTCUSDT")).map(p -> p.size).findFirst().orElse(null))));
        connection.unregister(view);
    }

    @Test
    void aKeySavedWhileRunningShowsItsPositionInThePositionsCard() throws Exception {
        // Save writes the stored keys' file; it is put back as it was.
        Path stored = Path.of(AppLogger2.dataDir, "bybit_accounts.json");
        // Keeps the file's bytes, or null if it did not exist, so the end of the test can restore
        // or delete it.
        byte[] before = Files.exists(stored) ? Files.readAllBytes(stored) : null;
        // The new account starts without a key; the page below gives it key-3.
        BybitUiAccount added = new BybitUiAccount();
        added.uuid = UUID.randomUUID().toString();
        added.name = "added";
        AccountPanel.store().accounts.add(added);
        PositionsView[] card = new PositionsView[1];
        SwingUtilities.invokeAndWait(() -> {
            card[0] = new PositionsView(new JToggleButton(), null, new OrdersTableModel(), null);
            AccountPanel page = new AccountPanel(added.uuid, null);
            // The text field already holding the account's name is skipped; the other one gets the
            // key.
            for (Component c : page.getComponents()) {
                if (c instanceof JPasswordField secret) secret.setText("secret-3");
                else if (c instanceof JTextField key && !key.getText().equals(added.name)) key.setText("key-3");
            }
            // Save runs only after both fields are filled.
            for (Component c : page.getComponents()) {
                if (c instanceof JButton b && "Save".equals(b.getText())) b.doClick();
            }
        });
        // The card's first child is a scroll pane wrapping the positions table.
        JTable table = (JTable) ((JScrollPane) card[0].getComponent(0)).getViewport().getView();
        String[] size = new String[1];
        // Each poll reads the table model on the event thread and picks the row whose uniqueID
        // starts with the new account's uuid; key-3's feed size is 0.3.
        assertEquals("0.3", await(() -> {
            SwingUtilities.invokeAndWait(() -> {
                for (int row = 0; row < table.getModel().getRowCount(); row++)
                    if (table.getModel().getValueAt(row, 0) instanceof TradePositionData p && p.uniqueID.startsWith(added.uuid))
                        size[0] = p.size.toPlainString();
            });
            return size[0];
        }));
        AccountPanel.store().accounts.remove(added);
        // The connection opened for the added key is removed and closed.
        AccountData.getAccounts().remove(added.uuid).close();
        // Deletes the keys file if it did not exist before, otherwise writes the old bytes back.
        if (before == null) Files.delete(stored);
        else Files.write(stored, before);
    }

    /**
     * Types the key and secret on the stored key's page and clicks Test, then waits for its result
     * line.
     */
    private static String testKey(String apiKey, String apiSecret) throws Exception {
        // A fresh page is built for the stored account on each call, so every test starts from its
        // saved values.
        BybitApiKeysPanel[] panel = new BybitApiKeysPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            AccountPanel page = new AccountPanel(account.uuid, null);
            for (Component c : page.getComponents()) {
                if (c instanceof JPasswordField secret) secret.setText(apiSecret);
                else if (c instanceof JTextField key && !key.getText().equals(account.name)) key.setText(apiKey);
                else if (c instanceof BybitApiKeysPanel p) panel[0] = p;
            }
            // The Test button belongs to the key panel found while filling the fields.
            for (Component c : panel[0].getComponents()) {
                if (c instanceof JButton b && "Test".equals(b.getText())) b.doClick();
            }
        });
        // The result label is the key panel's second child.
        JLabel result = (JLabel) panel[0].getComponent(1);
        // Polls every 20 ms for up to 10 s while the label is blank or reads "Testing...", then
        // returns whatever text it holds at that point.
        long deadline = System.currentTimeMillis() + 10_000;
        String[] text = new String[1];
        do {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> text[0] = result.getText());
        } while ((text[0].isBlank() || text[0].equals("Testing...")) && System.currentTimeMillis() < deadline);
        return text[0];
    }

    /**
     * Also used by AccountModalsTest. It polls every 20 ms and returns the first non-null value;
     * once 10 s pass it returns null instead of throwing, so the caller's assertion fails.
     */
    static <T> T await(Callable<T> probe) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            T value = probe.call();
            if (value != null || System.currentTimeMillis() > deadline) return value;
            Thread.sleep(20);
        }
    }
}
