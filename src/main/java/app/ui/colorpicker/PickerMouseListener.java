package app.ui.colorpicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Moves the magnifier with the pointer over the overlays and picks the colour under it on a
 * click.
 */
class PickerMouseListener extends MouseAdapter {
  final ColorPicker picker;

  PickerMouseListener(ColorPicker picker) {
    this.picker = picker;
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    picker.positionPreview(e.getLocationOnScreen());
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    picker.positionPreview(e.getLocationOnScreen());
  }

  @Override
  public void mousePressed(MouseEvent e) {
    var p = e.getLocationOnScreen();
    picker.shutdown(picker.robot.getPixelColor(p.x, p.y));
  }
}
