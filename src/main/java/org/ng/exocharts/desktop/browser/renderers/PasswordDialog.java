/*
 * Shows a modal dialog that asks for the password of a password-protected template and hands the
 * accepted password back to the caller. requestPassword builds the dialog and blocks in setVisible
 * until it closes. submitPassword checks each entry with TemplateStatus.status and, on success,
 * records the password and the unlocked flag before disposing. requestPassword then reads those
 * two fields. It returns null on Cancel, Escape or closing the window, because none of these sets
 * the flag.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;

public class PasswordDialog extends JDialog {
    private final CommunityTemplateData template;
    JPasswordField passwordField;
    private JLabel errorLabel;

    /**
     * Only submitPassword writes these, on a successful check; requestPassword reads them once the
     * dialog has closed.
     */
    private boolean unlocked = false;
    private String enteredPassword = null;

    public static String requestPassword(Window parent, CommunityTemplateData template) {
        PasswordDialog dialog = new PasswordDialog(parent, template);
        // The dialog is application-modal, so this call returns only after dispose runs, and the
        // fields read below hold their final values.
        dialog.setVisible(true);
        if (!dialog.unlocked)
            return null;

        // The recorded password is checked against the template once more, and null is returned if
        // that check fails.
        if (dialog.enteredPassword != null && TemplateStatus.status(template, dialog.enteredPassword))
            return dialog.enteredPassword;

        return null;
    }

    private PasswordDialog(Window parent, CommunityTemplateData template) {
        super(parent, "Password Required", Dialog.ModalityType.APPLICATION_MODAL);
        this.template = template;
        setResizable(false);
        // Closing from the title bar disposes without setting unlocked, so requestPassword returns
        // null.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        buildUi();
        pack();
        setLocationRelativeTo(parent);

        // Close on Escape key
        getRootPane().registerKeyboardAction(e -> dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // No default button on the root pane
        getRootPane().setDefaultButton(null);
        addWindowListener(new FocusOnOpenListener(this));
    }

    private void buildUi() {
        // With "wrap 1", each added component takes its own row in one 300-pixel column. The row
        // spec puts gaps of 10, 5 and 15 between the first four rows.
        JPanel root = new JPanel(new MigLayout("insets 20, wrap 1", "[300]", "[]10[]5[]15[]"));

        root.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The text is rendered as HTML, so name and author are escaped first. For example, a name
        // "A<B" shows literally instead of opening a tag, and a null becomes an empty string.
        JLabel nameLabel = new JLabel("<html><b>\"" + escapeHtml(template.name) + "\"</b><br>by "
                + escapeHtml(template.author) + "</html>");
        nameLabel.setFont(nameLabel.getFont().deriveFont(12f));
        root.add(nameLabel, "growx");

        JLabel infoLabel = new JLabel("This template is password protected. Enter password:");
        infoLabel.setFont(infoLabel.getFont().deriveFont(Font.PLAIN, 12f));
        root.add(infoLabel, "growx");

        passwordField = new JPasswordField();
        passwordField.putClientProperty("JTextField.placeholderText", "Enter password");
        passwordField.setFont(passwordField.getFont().deriveFont(13f));
        // Pressing Enter in the field submits the same way as the Unlock button.
        passwordField.addActionListener(e -> submitPassword());
        root.add(passwordField, "growx, h 32!");

        // A single space rather than empty text keeps the row's height, so the dialog does not
        // resize when an error appears.
        errorLabel = new JLabel(" ");
        errorLabel.setForeground(new Color(200, 60, 60));
        errorLabel.setFont(errorLabel.getFont().deriveFont(11f));
        root.add(errorLabel, "growx");

        JPanel buttons = new JPanel(new MigLayout("insets 0", "[grow][]10[]", "[]"));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dispose());
        JButton unlockButton = new JButton("Unlock");
        // This gives Unlock the default-button look, since the root pane has no default button.
        unlockButton.putClientProperty("FlatLaf.style", "background: $Button.default.background;"
                + "foreground: $Button.default.foreground;");
        unlockButton.addActionListener(e -> submitPassword());
        // The empty growing label takes up the spare width and pushes both buttons to the right.
        buttons.add(new JLabel(), "growx");
        buttons.add(cancelButton);
        buttons.add(unlockButton);
        root.add(buttons, "growx");
        setContentPane(root);
    }

    private void submitPassword() {
        String pw = new String(passwordField.getPassword());
        // An all-whitespace entry counts as empty, but a non-blank password is checked untrimmed,
        // with its spaces.
        if (pw.trim().isEmpty()) {
            showError("Please enter a password");
            return;
        }
        if (TemplateStatus.status(template, pw)) {
            enteredPassword = pw;
            // The result is recorded before dispose, because dispose lets requestPassword's
            // setVisible call return.
            unlocked = true;
            dispose();
        } else {
            showError("Incorrect password");
            // Selecting the wrong entry lets the next keystrokes replace it.
            passwordField.selectAll();
            passwordField.requestFocusInWindow();
        }
    }

    private void showError(String msg) {
        errorLabel.setText(msg);
        // This is a one-shot timer that resets the label to a single space after 3000 ms.
        Timer t = new Timer(3000, e -> errorLabel.setText(" "));
        t.setRepeats(false);
        t.start();
    }

    private String escapeHtml(String s) {
        if (s == null) return "";
        // "&" is replaced first so the entities made by later replacements stay intact. Otherwise
        // "<" would end up as "&amp;lt;" instead of "&lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
    }
}
