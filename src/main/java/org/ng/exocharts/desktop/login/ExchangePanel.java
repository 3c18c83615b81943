/*
 * Manages the stored Rithmic logins in the same way as the Bybit keys. store loads one
 * AccountRegistry shared by every page, and saveStore writes it back whole. A page shows one
 * account by uuid with seven editors; any edit enables Save, which copies all of them into the
 * shared account and writes the file. createSettings supplies Add and, for a shown account,
 * Remove, and records the MenuModel that Save later reloads. No listener is notified of changes
 * here.
 */
package org.ng.exocharts.desktop.login;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.menu.menu.ItemType;
import org.ng.exocharts.desktop.a_dto.rithmic.RithmicUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.trading.accounts.AccountRegistry;

/**
 * The Rithmic tab of the connection manager: the stored Rithmic logins, one page per account
 * (name, user, password, system, kind, use for data or trading). They are kept in
 * {@code rithmic_accounts.json} in the data folder.
 */
public class ExchangePanel extends JPanel {
    /**
     * Null until store first runs; after that, every page edits this same instance.
     */
    private static AccountRegistry registry;

    private final RithmicUiAccount account;
    private final MenuContentPanel owner;
    private MenuModel menuModel;

    public ExchangePanel(String gr, MenuContentPanel owner) {
        super(new MigLayout("fillx, wrap, insets 20 30 20 30", "[fill]"));
        this.owner = owner;
        RithmicUiAccount found = null;
        // The last match wins; an unknown uuid leaves account null, and the page shows only the
        // hint with no editors.
        for (RithmicUiAccount a : store().accounts) {
            if (a.uuid.equals(gr)) found = a;
        }
        account = found;
        if (account == null) {
            add(new JLabel("No Rithmic account yet: add one with \"Add account\"."));
            return;
        }
        JTextField name = new JTextField(account.name);
        // The Rithmic user name and password are kept in the account's apiKey and apiSecret
        // fields.
        JTextField user = new JTextField(account.apiKey);
        JPasswordField password = new JPasswordField(account.apiSecret);
        JTextField system = new JTextField(account.systemName);
        JComboBox<RithmicUiAccount.Kind> kind = new JComboBox<>(RithmicUiAccount.Kind.values());
        kind.setSelectedItem(account.kind);
        // The adjuster is given this panel and the combo box and listens for the combo's popup
        // events.
        kind.addPopupMenuListener(new ComboBoxPopupWidthAdjuster(this, kind));
        JCheckBox forData = new JCheckBox("Use for data", account.useForData);
        JCheckBox forTrading = new JCheckBox("Use for trading", account.useForTrading);
        add(new JLabel("Name"));
        add(name);
        add(new JLabel("User"));
        add(user);
        add(new JLabel("Password"));
        add(password);
        add(new JLabel("System"));
        add(system);
        add(kind);
        add(forData);
        add(forTrading);
        JButton save = new ExchangeDefaultButton(this);
        save.setText("Save");
        save.setEnabled(false);
        Runnable edited = () -> save.setEnabled(true);
        // JPasswordField extends JTextField, so one loop wires all four text editors to the same
        // Save trigger.
        for (JTextField field : new JTextField[]{name, user, password, system}) {
            field.getDocument().addDocumentListener(new DocumentUpdateTrigger(this, edited));
        }
        // The combo box and check boxes report changes through action events rather than
        // documents.
        kind.addActionListener(e -> edited.run());
        forData.addActionListener(e -> edited.run());
        forTrading.addActionListener(e -> edited.run());
        save.addActionListener(e -> {
            account.name = name.getText().trim();
            account.apiKey = user.getText().trim();
            // Unlike the other text fields, the password is stored untrimmed, so leading or
            // trailing spaces in it are kept.
            account.apiSecret = new String(password.getPassword());
            account.systemName = system.getText().trim();
            account.kind = (RithmicUiAccount.Kind) kind.getSelectedItem();
            account.useForData = forData.isSelected();
            account.useForTrading = forTrading.isSelected();
            save.setEnabled(false);
            saveStore();
            // If createSettings has not run, menuModel is null and the menu is left as it was.
            if (menuModel != null) menuModel.reload();
        });
        add(save, "growx 0");
    }

    public Component createSettings(MenuModel menuModel) {
        this.menuModel = menuModel;
        JPanel settings = (JPanel) createDefaultSettings(menuModel);
        if (account != null) {
            JButton remove = new JButton("Remove account");
            remove.addActionListener(e -> {
                // Removal writes the file and reloads the menu and the owner page, but no listener
                // hears of it.
                store().accounts.remove(account);
                saveStore();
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
        JButton add = new JButton("Add account");
        add.addActionListener(e -> {
            RithmicUiAccount account = new RithmicUiAccount();
            account.uuid = UUID.randomUUID().toString();
            // The default name counts the stored accounts, e.g. "Rithmic 1" for the first; the
            // random uuid is what identifies the account.
            account.name = "Rithmic " + (store().accounts.size() + 1);
            account.dateCreated = System.currentTimeMillis();
            store().accounts.add(account);
            saveStore();
            menuModel.reload();
            menuModel.select(ItemType.ACC_RITHMIC, account.uuid);
        });
        settings.add(add);
        return settings;
    }

    private static File file() {
        return new File(AppLogger2.dataDir, "rithmic_accounts.json");
    }

    /**
     * The stored accounts, read from the data folder on first use.
     */
    public static synchronized AccountRegistry store() {
        // Synchronized, so the file is read once; with no file, the empty registry stays.
        if (registry == null) {
            registry = new AccountRegistry();
            File file = file();
            if (file.isFile()) {
                try {
                    // Only the file's account list is appended to the fresh registry; any other
                    // registry field keeps its default.
                    registry.accounts.addAll(AccountData.mapper.readValue(file, AccountRegistry.class).accounts);
                } catch (IOException e) {
                    AppLogger2.logger.error("Rithmic accounts could not be read from " + file + ": " + e.getMessage());
                    // A failed read renames the file with the epoch millis appended, and the
                    // registry stays empty, so the next save writes a new file beside the old one.
                    File kept = new File(file.getPath() + ".unreadable-" + System.currentTimeMillis());
                    if (file.renameTo(kept)) {
                        AppLogger2.logger.error("The unreadable Rithmic account file was kept as " + kept);
                    } else {
                        AppLogger2.logger.error("The unreadable Rithmic account file could not be kept as " + kept);
                    }
                }
            }
        }
        return registry;
    }

    static synchronized void saveStore() {
        try {
            file().getParentFile().mkdirs();
            // Serializes the whole registry, passwords included, over the file on each save.
            AccountData.mapper.writerWithDefaultPrettyPrinter().writeValue(file(), store());
            // The file holds the secrets in the clear, so only its owner may read it.
            file().setReadable(false, false);
            // Read access goes to the owner only: it is cleared for everyone first and then
            // granted to the owner.
            file().setReadable(true, true);
        } catch (IOException e) {
            // A failed write is only logged; the edits stay in memory and go out with the next
            // successful save.
            AppLogger2.logger.error("Rithmic accounts could not be saved to " + file() + ": " + e.getMessage());
        }
    }
}
