package org.ng.exocharts.desktop.ui.account;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * ValueCaretMouseListener — moves the text caret to the click position on left-click.
 */
class ValueCaretMouseListener extends MouseAdapter {

  /**
   * Constructor — requires a non-null OrderPanel.
   *
   * @param panel OrderPanel instance
   */
  ValueCaretMouseListener(OrderPanel panel) {
    // The panel is only null-checked; it is not stored or used afterwards.
    Objects.requireNonNull(panel);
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
