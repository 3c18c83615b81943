package org.ng.exocharts.desktop.browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.cef.callback.CefAuthCallback;

/**
 * The dialog that asks for the user name and password a site or proxy requires (HTTP
 * authentication). It is built where the browser asks and shown when run on the event dispatch
 * thread. OK answers the browser's callback with the credentials; Cancel, or closing the window,
 * cancels it.
 */
public class AuthDialogTask extends JDialog implements Runnable {

    private static volatile int[] guardState;

    final CefAuthCallback callback;
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);

    public AuthDialogTask(JFrame owner, CefAuthCallback callback) {
        super(owner, "Authentication required", true);
        this.callback = callback;

        JPanel fields = new JPanel(new GridLayout(2, 2, 8, 8));
        fields.add(new JLabel("User name:"));
        fields.add(usernameField);
        fields.add(new JLabel("Password:"));
        fields.add(passwordField);

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ConfirmListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        buttons.add(okButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout(0, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelButton.doClick();
            }
        });
    }

    @Override
    public void run() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * Null unless set: the dialog and the key conversion then take their normal path.
     */
    public static int[] getGuardState() {
        return guardState;
    }

    public static void setGuardState(int[] state) {
        guardState = state;
    }
}
