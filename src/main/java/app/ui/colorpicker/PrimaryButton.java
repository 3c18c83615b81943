package app.ui.colorpicker;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

/**
 * Button that always reports itself as the default button.
 */
class PrimaryButton extends FlatButton {

  final ColorPickerController owner;

  PrimaryButton(ColorPickerController owner) {
    this.owner = Objects.requireNonNull(owner);
  }

  /**
   * @return {@code true} so Swing treats this button as the default button.
   */
  @Override
  public boolean isDefaultButton() {
    // Unconditional: the button reports itself as default whether or not a root pane has it set as
    // its default button.
    return true;
  }
}
