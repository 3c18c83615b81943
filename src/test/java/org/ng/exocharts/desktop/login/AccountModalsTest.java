package org.ng.exocharts.desktop.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.menu.menu.DrawerMenuButtonItem;
import org.ng.exocharts.desktop.a_dto.rithmic.RithmicUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.cache2.ConnectionRegistry;
import org.ng.exocharts.desktop.connectors.woox.WooxStartup;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.stubs.exchange.LocalExchange;

/**
 * The API connection manager as the title bar's users icon opens it: the Rithmic tab replaces the
 * page shown before, adds and stores a login (in a file only its owner reads) and keeps it listed
 * after Save; Remove drops only the removed login and its page; the Bybit tab keeps a key file it
 * could not read aside rather than save a new key over it; the Woo-X tab stores the application id
 * the WOO X sockets open with, and one saved while a WOO X pair streams reconnects the pair.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class AccountModalsTest {

    private static ModalWindow window;

    @BeforeAll
    static void open() throws Exception {
        Database.connect();
        Database.migrate();
        AccountModals.showDefault();
        window = BybitKeyTestTest.await(() -> ModalWindow.current != null && ModalWindow.current.isVisible() ? ModalWindow.current : null);
        for (int i = 0; i < 3; i++) SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> window.setVisible(false));
    }

    @Test
    void theRithmicTabAddsStoresAndListsALogin() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tab("dxFeed");
            find(DxFeedLoginPanel.class);
            tab("Rithmic");
            assertNull(findOrNull(window, DxFeedLoginPanel.class));
            click("Add account");
            List<JTextField> fields = all(find(ExchangePanel.class), JTextField.class);
            fields.get(1).setText("rithmic-user");
            click("Save");
            RithmicUiAccount stored = ExchangePanel.store().accounts.getLast();
            assertEquals("rithmic-user", stored.apiKey);
            assertTrue(listed().contains(stored.uuid));
            removeStored(stored);
        });
        // The file holds the password in the clear: only its owner may read it.
        assertEquals(PosixFilePermissions.fromString("rw-------"),
                Files.getPosixFilePermissions(Path.of(AppLogger2.dataDir, "rithmic_accounts.json")));
    }

    @Test
    void removeDropsOnlyTheRemovedLoginAndItsPage() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tab("Rithmic");
            click("Add account");
            RithmicUiAccount kept = ExchangePanel.store().accounts.getLast();
            click("Add account");
            RithmicUiAccount removed = ExchangePanel.store().accounts.getLast();
            click("Remove account");
            assertTrue(listed().contains(kept.uuid));
            assertFalse(listed().contains(removed.uuid));
            assertNull(findOrNull(window, ExchangePanel.class));
            removeStored(kept);
        });
    }

    @Test
    void anUnreadableBybitKeyFileIsKeptAsideNotSavedOver() throws Exception {
        // Fails if adding a key after the key file could not be read writes over it, and every stored key is gone.
        Path stored = Path.of(AppLogger2.dataDir, "bybit_accounts.json");
        byte[] before = Files.exists(stored) ? Files.readAllBytes(stored) : null;
        Field holder = AccountPanel.class.getDeclaredField("holder");
        holder.setAccessible(true);
        Object read = holder.get(null);
        String broken = "{\"accounts\":[{\"name\":\"main\",\"apiKey\":\"key-1\"";
        Files.createDirectories(stored.getParent());
        Files.writeString(stored, broken);
        holder.set(null, null); // the keys are read anew, as at the program's start
        try {
            SwingUtilities.invokeAndWait(() -> {
                tab("Bybit");
                click("Add API key");
            });
            File[] kept = keptAside(stored);
            assertEquals(1, kept.length, "unreadable key files kept aside");
            assertEquals(broken, Files.readString(kept[0].toPath()));
        } finally {
            holder.set(null, read);
            for (File kept : keptAside(stored)) Files.delete(kept.toPath());
            if (before == null) Files.delete(stored);
            else Files.write(stored, before);
        }
    }

    @Test
    void theWooXTabStoresTheApplicationIdOfTheSockets() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tab("Woo-X");
            all(find(WooxApiKeyPanel.class), JTextField.class).get(0).setText("woox-app-1");
            click("Save");
            assertEquals("woox-app-1", WooxStartup.WOOX_APPLICATION_ID.get());
            assertEquals("woox-app-1", SetupService.SERVICE_getSetup(Setup.woox_application_ID).get().stringValue);
            // After a restart the sockets open with the stored id.
            WooxStartup.WOOX_APPLICATION_ID.set("");
            assertEquals("woox-app-1", WooxStartup.applicationId());
            WooxStartup.WOOX_APPLICATION_ID.set("");
        });
    }

    @Test
    void aNewWooXIdSavedWhileAPairStreamsReconnectsThePair() throws Exception {
        LocalExchange exchange = LocalExchange.start(0).applySettings();
        exchange.pair("PERP_BTC_USDT", "0.25");
        try {
            assertTrue(ConnectionRegistry.subscribe(Exchange.woox, "PERP_BTC_USDT"));
            assertEquals(Boolean.TRUE, BybitKeyTestTest.await(() -> exchange.subscriptions(LocalExchange.Market.woox).contains("PERP_BTC_USDT@trade") ? true : null));
            int opened = exchange.connectionsOpened();
            SwingUtilities.invokeAndWait(() -> {
                tab("Woo-X");
                all(find(WooxApiKeyPanel.class), JTextField.class).get(0).setText("woox-app-" + System.nanoTime());
                click("Save");
            });
            // the scheduler's next run (within 9 s) opens a socket at the new id for the pair
            long end = System.currentTimeMillis() + 15_000;
            while (!(exchange.connectionsOpened() > opened && exchange.subscriptions(LocalExchange.Market.woox).contains("PERP_BTC_USDT@trade"))
                    && System.currentTimeMillis() < end) Thread.sleep(50);
            assertTrue(exchange.subscriptions(LocalExchange.Market.woox).contains("PERP_BTC_USDT@trade"));
            assertTrue(exchange.connectionsOpened() > opened);
        } finally {
            ConnectionRegistry.unsubscribe(Exchange.woox, "PERP_BTC_USDT");
            WooxStartup.WOOX_APPLICATION_ID.set("");
            exchange.settings().keySet().forEach(System::clearProperty);
            exchange.close();
        }
    }

    private static void tab(String name) {
        MenuTabPane tabs = find(MenuTabPane.class);
        tabs.setSelectedIndex(tabs.indexOfTab(name));
    }

    private static void click(String text) {
        all(window, AbstractButton.class).stream().filter(b -> text.equals(b.getText()) && b.isShowing())
                .findFirst().orElseThrow(() -> new AssertionError("no button " + text)).doClick();
    }

    /**
     * The groups of the account items the list shows.
     */
    private static List<String> listed() {
        return all(window, DrawerMenuButtonItem.class).stream().filter(Component::isVisible).map(DrawerMenuButtonItem::getGr).toList();
    }

    /**
     * The copies of the stored file that could not be read, kept beside it.
     */
    private static File[] keptAside(Path stored) {
        return stored.getParent().toFile().listFiles((dir, name) -> name.startsWith(stored.getFileName() + ".unreadable-"));
    }

    private static void removeStored(RithmicUiAccount account) {
        ExchangePanel.store().accounts.remove(account);
        ExchangePanel.saveStore();
    }

    private static <T extends Component> T find(Class<T> type) {
        T found = findOrNull(window, type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static <T extends Component> T findOrNull(Component c, Class<T> type) {
        List<T> found = all(c, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(c)) out.add(type.cast(c));
        if (c instanceof Container k) for (Component child : k.getComponents()) out.addAll(all(child, type));
        return out;
    }
}
