/*
 * Builds the dxFeed connection page. Log in encrypts "login:password" with Decryptor's key and
 * stores it under Setup.dxFeed_umd_3. It then clears the log-off flag and calls refresh, which
 * runs DxFeedServices.refreshDxFeedLogin on a virtual thread and posts the resulting message to
 * the status label. Reload runs refresh alone. Log off only sets DX_LOG_OFF_PRESSED and the status
 * text. The check box writes its choice straight to the setup store.
 */
package org.ng.exocharts.desktop.login;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.app.AppLogger;
import org.ng.exocharts.desktop.connectors.dxfeed.DxFeedServices;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.secure.SecureException;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * The dxFeed page of the connection manager: the login is stored encrypted (Setup.dxFeed_umd_3)
 * and the session logs in again with it; reload fetches the instrument list with the stored login,
 * log off stops new sessions, and the check box keeps the reconnect-after-drop choice.
 */
public class DxFeedLoginPanel extends JPanel {

    /**
     * Passed to refreshDxFeedLogin together with success and message; refresh itself only reads
     * it, to skip starting while a refresh is running.
     */
    private final AtomicBoolean busy = new AtomicBoolean();
    /**
     * Filled by refreshDxFeedLogin; this page never reads it.
     */
    private final SimpleBooleanProperty success = new SimpleBooleanProperty();
    private final SimpleObjectProperty<String> message = new SimpleObjectProperty<>();
    /**
     * Starts with the last dxFeed message, so reopening the page shows the previous outcome.
     */
    private final JLabel statusLabel = new JLabel(DxFeedServices.dxFeed_pairLastMessage.get());

    public DxFeedLoginPanel() {
        setLayout(new MigLayout("wrap,fillx", "[fill]", "[][grow,fill]"));
        JPanel formPanel = new JPanel(new MigLayout("fillx,wrap,insets 5 30 5 30,width 400", "[fill]", ""));
        JLabel titleLabel = new JLabel("dxFeed");
        titleLabel.putClientProperty("FlatLaf.style", "font:bold +3");
        formPanel.add(titleLabel);

        JTextField loginField = new JTextField();
        loginField.putClientProperty("JTextField.placeholderText", "Login");
        JPasswordField passwordField = new JPasswordField();
        passwordField.putClientProperty("JTextField.placeholderText", "Password");
        formPanel.add(new JLabel("Login:"), "gapy 5 0");
        formPanel.add(loginField);
        formPanel.add(new JLabel("Password:"));
        formPanel.add(passwordField);

        DxFeedDefaultButton loginButton = new DxFeedDefaultButton(this);
        loginButton.setText("Log in");
        loginButton.setEnabled(false);
        // Log in is enabled only while both fields hold at least one character.
        Runnable r = () -> loginButton.setEnabled(TextUtils.length(loginField.getText()) > 0
                && passwordField.getPassword().length > 0);
        // Both fields run the same check, so editing either one re-evaluates the button.
        loginField.getDocument().addDocumentListener(new FirstRunnableDocumentListener(this, r));
        passwordField.getDocument().addDocumentListener(new SecondRunnableDocumentListener(this, r));
        loginButton.addActionListener(e -> {
            String stored;
            try {
                // Only the login is trimmed; the password goes into the encrypted value exactly as
                // typed.
                stored = new Decryptor().encrypt(Decryptor.secretKey(),
                        loginField.getText().trim() + ":" + new String(passwordField.getPassword()));
            } catch (SecureException ex) {
                AppLogger.LOGGER.error(ex);
                // When encryption fails, nothing is stored and no login starts.
                statusLabel.setText("Error: the dxFeed login cannot be stored");
                return;
            }
            SetupService.SERVICE_saveSetup(Setup.dxFeed_umd_3, stored);
            // Clearing the log-off flag before refresh lets the new session proceed; pressing Log
            // off sets it again.
            DxFeedServices.DX_LOG_OFF_PRESSED.set(false);
            refresh();
        });

        DxFeedSecondaryButton reloadButton = new DxFeedSecondaryButton(this);
        reloadButton.setText("Reload instruments");
        reloadButton.addActionListener(e -> refresh());

        DxFeedPlainButton logOffButton = new DxFeedPlainButton(this);
        logOffButton.setText("Log off");
        logOffButton.addActionListener(e -> {
            // Only the flag and the label change here; this page does not close a running session
            // itself.
            DxFeedServices.DX_LOG_OFF_PRESSED.set(true);
            statusLabel.setText("Logged off");
        });

        JCheckBox autoConnect = new JCheckBox("Reconnect after a dropped connection",
                SetupService.SERVICE_getBooleanSetup(Setup.dxFeed_autoconnect));
        // Saved on every click, with no separate Save step.
        autoConnect.addActionListener(e -> SetupService.SERVICE_saveSetup(Setup.dxFeed_autoconnect, autoConnect.isSelected()));
        formPanel.add(autoConnect, "gapy 10 0");

        // The trailing push keeps the three buttons packed at the left.
        JPanel buttons = new JPanel(new MigLayout("insets 0", "[][][]push"));
        buttons.add(loginButton);
        buttons.add(reloadButton);
        buttons.add(logOffButton);
        formPanel.add(buttons, "gapy 15 0");
        formPanel.add(statusLabel);
        add(formPanel);
    }

    /**
     * Logs in again with the stored login off the EDT; the status shows the answer.
     */
    private void refresh() {
        // A press while a refresh is running does nothing, not even a status change.
        if (busy.get()) {
            return;
        }
        statusLabel.setText("Loading instruments...");
        // The login runs on a virtual thread, so the EDT stays free; the label update is posted
        // back to the EDT.
        Thread.ofVirtual().start(() -> {
            DxFeedServices.refreshDxFeedLogin(busy, success, message, true);
            // The message is read after refreshDxFeedLogin returns, so the label shows the outcome
            // of that run.
            SwingUtilities.invokeLater(() -> statusLabel.setText(message.get()));
        });
    }
}
