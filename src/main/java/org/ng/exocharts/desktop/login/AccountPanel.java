/*
 * Manages the stored Bybit API keys and builds the page for one of them. store loads an
 * AccountHolder from the JSON file once, and every page, the Add and Remove buttons and saveStore
 * share that instance; saveStore writes the whole holder back. A page is built for the uuid passed
 * in. Its fields enable Save on any edit, and Save copies them into the shared account object,
 * writes the file and notifies every registered listener. createSettings is what sets menuModel,
 * so Save reloads the menu only after it has run.
 */
package org.ng.exocharts.desktop.login;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.function.TriConsumer;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.bybit.stream.AccountHolder;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/**
 * The Bybit tab of the connection manager: the stored Bybit API keys, one page per key (name, key,
 * secret, save, test, remove). The keys are kept in {@code bybit_accounts.json} in the data
 * folder; listeners (the Bybit account connections) hear of each key saved or removed as
 * (uuid, connected, reconnecting).
 */
public class AccountPanel extends JPanel {
    /**
     * Stays null until the first store call, then holds the one instance that all pages share.
     */
    private static AccountHolder holder;
    /**
     * Used as a concurrent set: the Boolean value is ignored, and a listener registered twice
     * keeps one entry.
     */
    private static final ConcurrentHashMap<TriConsumer<String, Boolean, Boolean>, Boolean> listeners = new ConcurrentHashMap<>();

    private final BybitUiAccount account;
    private final MenuContentPanel owner;
    private MenuModel menuModel;

    public AccountPanel(String gr, MenuContentPanel owner) {
        super(new MigLayout("fillx, wrap, insets 20 30 20 30", "[fill]"));
        this.owner = owner;
        BybitUiAccount found = null;
        // A linear search in which the last match wins; an unknown or null uuid leaves account
        // null, and the page shows only the hint.
        for (BybitUiAccount a : store().accounts) {
            if (a.uuid.equals(gr)) found = a;
        }
        account = found;
        if (account == null) {
            add(new JLabel("No Bybit API key yet: add one with \"Add API key\"."));
            return;
        }
        JTextField name = new JTextField(account.name);
        JTextField key = new JTextField(account.apiKey);
        JPasswordField secret = new JPasswordField(account.apiSecret);
        add(new JLabel("Name"));
        add(name);
        add(new JLabel("API key"));
        add(key);
        add(new JLabel("API secret"));
        add(secret);
        JButton save = new AccountDefaultButton(this);
        save.setText("Save");
        save.setEnabled(false);
        // Any edit of any field enables Save, and only pressing Save disables it again, so typing
        // a value back to its old text still leaves it enabled.
        Runnable edited = () -> save.setEnabled(true);
        name.getDocument().addDocumentListener(new RunOnDocumentChange(this, edited));
        key.getDocument().addDocumentListener(new RunOnTextChange(this, edited));
        secret.getDocument().addDocumentListener(new DocumentUpdateRunner(this, edited));
        save.addActionListener(e -> {
            // The name, the key and the secret are all trimmed, so spaces pasted around them are
            // not stored.
            account.name = name.getText().trim();
            account.apiKey = key.getText().trim();
            account.apiSecret = new String(secret.getPassword()).trim();
            save.setEnabled(false);
            saveStore();
            // Listeners hear (uuid, true, true) at once, before the connection started below is
            // ready.
            fire(account.uuid, true, true);
            // A key never connected is heard of (by the Positions and Orders cards) only once it
            // has connected: its connection starts now and, when ready, the key is announced again.
            if (!account.onceConnected) {
                AccountConnection connection = AccountData.getAccounts().get(account.uuid);
                connection.getReadyFuture().thenRun(() -> SwingUtilities.invokeLater(() -> fire(account.uuid, true, true)));
                connection.refresh();
            }
            // menuModel is set only by createSettings; before that, Save writes the file but
            // leaves the menu unchanged.
            if (menuModel != null) menuModel.reload();
        });
        add(save, "split 2, growx 0");
        add(new BybitApiKeysPanel(account, key, secret), "growx");
    }

    /**
     * The settings column of an account page: adding a key, and removing the one shown.
     */
    public Component createSettings(MenuModel menuModel) {
        this.menuModel = menuModel;
        // The default panel holds only the Add button; Remove is added only when the page shows a
        // stored key.
        JPanel settings = (JPanel) createDefaultSettings(menuModel);
        if (account != null) {
            JButton remove = new JButton("Remove API key");
            remove.addActionListener(e -> {
                // Takes this account out of the shared list and writes the file, then tells
                // listeners with (uuid, false, false) before reloading the menu and the owner
                // page.
                store().accounts.remove(account);
                saveStore();
                fire(account.uuid, false, false);
                menuModel.reload();
                owner.refresh();
            });
            settings.add(remove);
        }
        return settings;
    }

    public static Component createDefaultSettings(MenuModel menuModel) {
        JPanel settings = new JPanel(new MigLayout("wrap, fillx, insets 10", "[fill]"));
        settings.setOpaque(false);
        JButton add = new JButton("Add API key");
        add.addActionListener(e -> {
            BybitUiAccount account = new BybitUiAccount();
            account.uuid = UUID.randomUUID().toString();
            // The default name counts the keys already stored: with two stored, the new one is
            // "Bybit 3". After a removal, a name can repeat.
            account.name = "Bybit " + (store().accounts.size() + 1);
            account.dateCreated = System.currentTimeMillis();
            store().accounts.add(account);
            saveStore();
            menuModel.reload();
            // Selects the new key's entry by its uuid right after the reload that lists it.
            menuModel.select(ItemType.ACC_BYBIT, account.uuid);
        });
        settings.add(add);
        return settings;
    }

    private static File file() {
        return new File(AppLogger2.dataDir, "bybit_accounts.json");
    }

    /**
     * The stored keys, read from the data folder on first use.
     */
    public static synchronized AccountHolder store() {
        // Synchronized, so two first callers do not both read the file; with no file, or after a
        // failed read, the empty holder stays.
        if (holder == null) {
            holder = new AccountHolder();
            File file = file();
            if (file.isFile()) {
                try {
                    // Replaces the empty holder with the file's content as a whole.
                    holder = AccountData.mapper.readValue(file, AccountHolder.class);
                } catch (IOException e) {
                    AppLogger2.logger.error("Bybit API keys could not be read from " + file + ": " + e.getMessage());
                    // The unreadable file gets the current epoch millis appended to its name, so
                    // the next save writes a fresh file and the old bytes stay beside it.
                    File kept = new File(file.getPath() + ".unreadable-" + System.currentTimeMillis());
                    if (file.renameTo(kept)) {
                        AppLogger2.logger.error("The unreadable Bybit API key file was kept as " + kept);
                    } else {
                        AppLogger2.logger.error("The unreadable Bybit API key file could not be kept as " + kept);
                    }
                }
            }
        }
        return holder;
    }

    public static AccountHolder getAccountHolder() {
        return store();
    }

    static synchronized void saveStore() {
        try {
            file().getParentFile().mkdirs();
            // Writes the whole holder over the file; the parent folders are created first, so the
            // first save works in a fresh data folder.
            AccountData.mapper.writerWithDefaultPrettyPrinter().writeValue(file(), store());
            // The file holds the secrets in the clear, so only its owner may read it.
            file().setReadable(false, false);
            // The order matters: clearing read access for everyone first and then granting it to
            // the owner alone leaves the owner as the sole reader.
            file().setReadable(true, true);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory holder keeps the changes.
            AppLogger2.logger.error("Bybit API keys could not be saved to " + file() + ": " + e.getMessage());
        }
    }

    /**
     * Nothing in this class removes a listener, so each one hears every later save and removal.
     */
    public static void addAccountListener(TriConsumer<String, Boolean, Boolean> listener) {
        listeners.put(listener, true);
    }

    private static void fire(String uuid, boolean connected, boolean reconnecting) {
        // Runs the listeners on the caller's thread. From Save and Remove that is the EDT, and the
        // announcement after a first connection is posted back to the EDT.
        for (TriConsumer<String, Boolean, Boolean> l : listeners.keySet()) l.accept(uuid, connected, reconnecting);
    }

    /**
     * Nonzero: the combo-box popup adjuster resizes only a popup menu child.
     */
    public static int getGuardFlag() {
        // Always 1, so the adjuster's check stays on.
        return 1;
    }
}
