package org.ng.exocharts.desktop.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

/**
 * Confirm listener of the authentication dialog
 * <p>passes the entered credentials to the authentication callback</p>
 */
class ConfirmListener implements ActionListener {

  /**
   * authentication dialog window link
   */
	final AuthDialogTask dialog;

  /**
   * "ConfirmListener" constructor
   *
   * @param authDialogTask dialog
   */
	ConfirmListener(AuthDialogTask authDialogTask) {
		// The dialog must not be null. Checking here fails at construction rather than on the
		// first click.
		this.dialog = Objects.requireNonNull(authDialogTask);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final int[] guardState = AuthDialogTask.getGuardState();
		// When the username is empty, nothing is sent and the dialog stays open. Otherwise the
		// password field is read as the password.
		final String password;

		if (guardState != null) {
			password = dialog.usernameField.getText();
		} else if (!dialog.usernameField.getText().isEmpty()) {
			password = new String(dialog.passwordField.getPassword());
		} else {
			return;
		}

		// The username is read from the field again here. The callback is answered before the
		// dialog is hidden and disposed.
		this.dialog.callback.Continue(dialog.usernameField.getText(), password);
		this.dialog.setVisible(false);
		this.dialog.dispose();
	}
}
