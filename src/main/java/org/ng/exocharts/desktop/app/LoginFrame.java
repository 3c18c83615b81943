package org.ng.exocharts.desktop.app;

import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.system.TextUtils;

/**
 * The login form: user name, password, a label with the message of the last attempt and the
 * login button. The inputs and the state belong to the AuthController; the form hides itself once
 * a user is signed in. Create it on the event thread.
 */
public class LoginFrame extends JFrame {

    final AuthController controller;
    final JLabel infoLabel = new JLabel(" ");

    public LoginFrame(AuthController controller) {
        super("ChartDesk Login");
        this.controller = Objects.requireNonNull(controller);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        buildUi();
        pack();
        setLocationRelativeTo(null);

        controller.infoLabel.addListener((observable, oldValue, newValue) ->
                SwingUtilities.invokeLater(() -> showInfo(newValue)));
        controller.user.addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                SwingUtilities.invokeLater(() -> setVisible(false));
            }
        });
    }

    private void buildUi() {
        // One column 300 px wide, the button alone at its right edge.
        JPanel root = new JPanel(new MigLayout("insets 25 35 25 35, wrap 1, fillx", "[fill, 300!]", ""));

        JLabel titleLabel = new JLabel("Login");
        titleLabel.putClientProperty("FlatLaf.style", "font:bold +3");
        root.add(titleLabel, "gapy 0 10");

        root.add(new JLabel("User name:"));
        root.add(controller.usernameField, "h 32!");
        root.add(new JLabel("Password:"), "gapy 5 0");
        root.add(controller.passwordField, "h 32!");

        infoLabel.putClientProperty("FlatLaf.style", "foreground: $Actions.Red");
        root.add(infoLabel, "gapy 10 0");

        root.add(controller.loginButton, "grow 0, al trailing, gapy 10 0");

        setContentPane(root);
        // Enter in either field presses the login button.
        getRootPane().setDefaultButton(controller.loginButton);
    }

    /**
     * A single space keeps the label's height when there is no message. The body width makes a
     * long message wrap inside the column.
     */
    private void showInfo(String message) {
        if (TextUtils.length(message) == 0) {
            infoLabel.setText(" ");
        } else {
            infoLabel.setText("<html><body style='width: 230px'>"
                    + message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    + "</body></html>");
        }
        pack();
    }

    /**
     * Shows the form (again) in front, with the focus on the first empty input. Safe from any
     * thread.
     */
    public void showLoginForm() {
        SwingUtilities.invokeLater(() -> {
            if (!isVisible()) {
                setLocationRelativeTo(null);
                setVisible(true);
            }
            toFront();
            if (controller.usernameField.getText().isEmpty()) {
                controller.usernameField.requestFocusInWindow();
            } else {
                controller.passwordField.requestFocusInWindow();
            }
        });
    }
}
