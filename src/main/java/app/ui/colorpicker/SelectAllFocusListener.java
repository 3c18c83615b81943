package app.ui.colorpicker;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * Focus listener that selects all text in the bound field when it gains focus.
 *
 * <p>The selection is deferred to a later run on the event dispatch thread.
 */
class SelectAllFocusListener extends FocusAdapter {

  final JFormattedTextField field;

  SelectAllFocusListener(ColorPickerController owner, JFormattedTextField field) {
    this.field = field;
    Objects.requireNonNull(owner);
  }

  @Override
  public void focusGained(FocusEvent e) {
    // Deferred so the selection runs after the field's own focus handling, which could otherwise
    // reset the caret and drop it.
    SwingUtilities.invokeLater(field::selectAll);
  }
}
