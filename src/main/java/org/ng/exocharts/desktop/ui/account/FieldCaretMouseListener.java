package org.ng.exocharts.desktop.ui.account;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * FieldCaretMouseListener — moves the text caret to the click position on left-click.
 */
class FieldCaretMouseListener extends MouseAdapter {

  /**
   * Constructor — requires a non-null OrderForm.
   *
   * @param form OrderForm instance
   */
  FieldCaretMouseListener(OrderForm form) {
    // The form is only null-checked; it is not stored or used afterwards.
    Objects.requireNonNull(form);
  }

  @Override
  public void mousePressed(MouseEvent event) {
    if (!SwingUtilities.isLeftMouseButton(event)) return;

    // Deferred so the caret moves after the text component's own press handling has run.
    SwingUtilities.invokeLater(() -> {
      // Assumes the listener is attached only to a JTextField; any other source throws
      // ClassCastException.
      JTextField field = (JTextField) event.getSource();
      field.setCaretPosition(field.viewToModel2D(event.getPoint()));
    });
  }
}
