/*
 * Builds and shows the single shared account settings window. initModal runs once: it fills the
 * menuPojos tab list and the defaultGrByType map, then creates and initialises the ModalWindow.
 * Each show call reloads that window, restores its size and position from user preferences, and
 * selects the item that defaultGr computes. buildMenuItems turns the stored accounts into menu
 * items. defaultGr turns an ItemType into the string passed to select, and falls back to the
 * earliest created stored account when no default is recorded.
 */
package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.util.UIScale;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.Preferences;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.ui.Notifications;
import org.ng.exocharts.desktop.a_dto.menu.menu.Item;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemMode;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.menu.menu.MenuItem;
import org.ng.exocharts.desktop.a_dto.ui.MenuPojo;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.ui.icons.Icons;
import org.ng.exocharts.desktop.menu.WindowSetup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountModals {
    /**
     * Base size in unscaled pixels. When no size is stored, show scales it with UIScale, while the
     * ModalWindow constructor receives the raw values.
     */
    private static final int DEFAULT_WIDTH = 960;
    private static final int DEFAULT_HEIGHT = 720;
    private static final Logger LOG = LoggerFactory.getLogger(AccountModals.class);
    /**
     * Guards initModal so that repeated show calls do not append the tabs again or rebuild the
     * window.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static ModalWindow accountModal = null;

    /**
     * Default gr for each ItemType, read by defaultGr. MenuTabPane.selectItem overwrites an entry
     * whenever it is given a non-empty gr. ACC_RITHMIC gets no seeded entry.
     */
    public static final HashMap<ItemType, String> defaultGrByType = new HashMap<>();
    /**
     * The window's tabs in display order. MenuTabPane filters them by ItemMode to build its tab
     * strip.
     */
    public static final ArrayList<MenuPojo> menuPojos = new ArrayList<>();

    /**
     * Order: Bybit accounts, the fixed dxFeed and Woo-X entries, then exchange accounts. Each account
     * group is sorted by creation time, and the sort is stable, so equal times keep store order.
     */
    public static MenuItem[] buildMenuItems() {
        var list = new ArrayList<MenuItem>();

        AccountPanel.store()
                .accounts
                .stream()
                .sorted(Comparator.comparingLong(o -> o.dateCreated))
                .forEach(bybitUiAccount -> {
                    // Read-only accounts get the asterisk icon; the others use the constructor
                    // without an icon.
                    if (bybitUiAccount.readOnly) {
                        list.add(new Item(bybitUiAccount.name, bybitUiAccount.uuid, Icons.asterisk10px, ItemType.ACC_BYBIT));
                        return;
                    }
                    list.add(new Item(bybitUiAccount.name, bybitUiAccount.uuid, ItemType.ACC_BYBIT));
                });

        list.add(new Item("dxFed Data Account", "ACC_DXFEED_1", Icons.asterisk10px, ItemType.ACC_DXFEED));
        list.add(new Item("Woo-X Application ID", "ACC_WOOX_1", Icons.asterisk10px, ItemType.ACC_WOOX));

        ExchangePanel.store()
                .accounts
                .stream()
                .sorted(Comparator.comparingLong(o -> o.dateCreated))
                .forEach(rithmicUiAccount -> {
                    // Accounts used for data get a suffix in their label, e.g. an account named
                    // Main is shown as Main (data).
                    var n = rithmicUiAccount.useForData ? rithmicUiAccount.name + " (data)" : rithmicUiAccount.name;
                    if (rithmicUiAccount.readOnly) {
                        list.add(new Item(n, rithmicUiAccount.uuid, Icons.asterisk10px, ItemType.ACC_RITHMIC));
                        return;
                    }
                    list.add(new Item(n, rithmicUiAccount.uuid, ItemType.ACC_RITHMIC));
                });

        return list.toArray(new MenuItem[list.size()]);

    }

    public static void initModal() {
        if (initialized.get()) return;

        menuPojos.add(new MenuPojo(0, "Bybit", ItemType.ACC_BYBIT, ItemMode.ACCOUNTS));
        menuPojos.add(new MenuPojo(1, "Woo-X", ItemType.ACC_WOOX, ItemMode.ACCOUNTS));
        menuPojos.add(new MenuPojo(2, "dxFeed", ItemType.ACC_DXFEED, ItemMode.ACCOUNTS));
        menuPojos.add(new MenuPojo(3, "Rithmic", ItemType.ACC_RITHMIC, ItemMode.ACCOUNTS));

        defaultGrByType.put(ItemType.ACC_BYBIT, "ACC_BYBIT_1");
        defaultGrByType.put(ItemType.ACC_DXFEED, "ACC_DXFEED_1");
        defaultGrByType.put(ItemType.ACC_WOOX, "ACC_WOOX_1");


        // Both lists are filled before the ModalWindow is constructed, so its construction and
        // init already see them.
        initialized.set(true);
        accountModal = new ModalWindow("EXO-AccountModal4Swing", DEFAULT_WIDTH, DEFAULT_HEIGHT, () -> {
        }, () -> {
        }, true);

        accountModal.init();
    }

    public static void showDefault() {
        // A null type makes defaultGr return an empty string, which is what gets passed to select.
        show(null);
    }

    public static void show(ItemType selectedType) {

        // All the work, including the one-time initModal, happens inside the task handed to
        // SwingGL.invokeLater.
        SwingGL.invokeLater(() -> {
            initModal();

            accountModal.reload();

            // Size and position come from this preferences node. A missing width or height falls
            // back to the scaled default, e.g. 1440 by 1080 at a 1.5 scale factor.
            var prefs = Preferences.userRoot().node("EXO-AccountModal4Swing");
            var width = prefs.getInt("width", UIScale.scale(DEFAULT_WIDTH));
            var height = prefs.getInt("height", UIScale.scale(DEFAULT_HEIGHT));
            var x = prefs.getInt("x", 0);
            var y = prefs.getInt("y", 0);
            accountModal.setSize(width, height);
            // A stored position of exactly 0,0 is treated as no position, and the window is
            // centred. Any other position is reused and then fitted to the screen.
            if (x == 0 && y == 0) {
                accountModal.setLocationRelativeTo(null);
            } else {
                accountModal.setLocation(x, y);
                WindowSetup.fitToScreen(accountModal, true);
            }

            accountModal.relayout();

            // Queued after the current task, so this second relayout and repaint run after
            // setVisible(true) below has been called. The nested task queues the selection later
            // still.
            SwingUtilities.invokeLater(() -> {
                accountModal.relayout();
                accountModal.getContentPane().revalidate();
                accountModal.getContentPane().repaint();

                SwingUtilities.invokeLater(() -> {
                    accountModal.select(defaultGr(selectedType));
                });
            });

            accountModal.setVisible(true);
        });
    }

    private static String defaultGr(ItemType type) {
        // Returns an empty string for null, the bare type name when no gr is found, and otherwise
        // the type name and gr joined by a colon, e.g. ACC_DXFEED:ACC_DXFEED_1 from the seeded
        // map.
        if (type == null) return "";
        String gr = defaultGrByType.get(type);

        if (gr == null) {
            // Reached only when the map has no ACC_BYBIT entry. It takes the uuid of the earliest
            // created account, or null when the store is empty.
            if (type == ItemType.ACC_BYBIT) {
                gr = AccountPanel.store()
                        .accounts
                        .stream()
                        .sorted(Comparator.comparingLong(o -> o.dateCreated))
                        .map(bybitUiAccount -> bybitUiAccount.uuid)
                        .findFirst()
                        .orElse(null);
            }
        }

        if (gr == null) {
            // ACC_RITHMIC has no seeded default, so unless one was recorded the earliest created
            // exchange account is used. With no exchange accounts the result is plain ACC_RITHMIC.
            if (type == ItemType.ACC_RITHMIC) {
                gr = ExchangePanel.store()
                        .accounts
                        .stream()
                        .sorted(Comparator.comparingLong(o -> o.dateCreated))
                        .map(acc -> acc.uuid)
                        .findFirst()
                        .orElse(null);
            }
        }

        if(gr== null) {
            return type.name();
        }

        return type.name() + ":" + gr;
    }


    /**
     * Builds fresh notification options on every call, anchored at the top trailing corner with a
     * trailing line.
     */
    public static Notifications.Options createSavingNotification() {
        var confirmNotification = Notifications.options();
        confirmNotification
                .location(SwingConstants.TRAILING, SwingConstants.TOP)
                .margin(62, 0, 0, 10)
                .line(SwingConstants.TRAILING);

        return confirmNotification;
    }



}
