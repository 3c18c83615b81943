package org.ng.exocharts.desktop.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

/**
 * Cancel listener of the authentication dialog
 * <p>cancels the authentication callback and closes the dialog</p>
 */
class CancelListener implements ActionListener {

  /**
   * authentication dialog window link
   */
  final AuthDialogTask dialog;

  /**
   * "CancelListener" constructor
   *
   * @param authDialogTask dialog
   */
  CancelListener(AuthDialogTask authDialogTask) {
    // The dialog must not be null. Checking here fails at construction rather than on the first
    // click.
    this.dialog = Objects.requireNonNull(authDialogTask);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The callback is cancelled before the dialog is hidden and disposed, so the pending request
    // always gets an answer.
    this.dialog.callback.cancel();
    this.dialog.setVisible(false);
    this.dialog.dispose();
  }
}
