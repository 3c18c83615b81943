package app.ui.colorpicker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape on an overlay: ends the picker with no colour.
 */
class CancelAction extends AbstractAction {
  final ColorPicker picker;

  CancelAction(ColorPicker picker) {
    this.picker = picker;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    picker.shutdown(null);
  }
}
