package app.ui.colorpicker;

import java.util.Objects;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorParserFastHex;

/**
 * Document listener that propagates hex entry changes into the owner's color model.
 *
 * <p>After each insertion the listener runs on the event dispatch thread, parses the
 * current text through {@link ExoColorParserFastHex}, and forwards the new colour to the
 * model if any of its components differs from the existing one.
 */
class HexFieldListener implements DocumentListener {

  final JFormattedTextField field;
  final ColorPickerController owner;

  HexFieldListener(ColorPickerController owner, JFormattedTextField field) {
    this.field = field;
    this.owner = Objects.requireNonNull(owner);
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    // Deferred to a later event dispatch run. The model update may write back into this field, and
    // a document cannot be changed from inside its own listener.
    SwingUtilities.invokeLater(
        () -> {
          var current = owner.model.getColor();
          var parsed = ExoColorParserFastHex.parseColor(field.getText());
          // The model is set only when some channel, alpha included, differs. Text produced from
          // the current color therefore does not set it again.
          if (parsed.getRed() != current.getRed()) {
            owner.model.setColor(parsed);
            return;
          }

          if (parsed.getGreen() != current.getGreen()) {
            owner.model.setColor(parsed);
            return;
          }

          if (parsed.getBlue() != current.getBlue()) {
            owner.model.setColor(parsed);
            return;
          }

          if (parsed.getAlpha() != current.getAlpha()) {
            owner.model.setColor(parsed);
          }
        });
  }

  /**
   * Deletions leave the model unchanged; only insertions update it.
   */
  @Override
  public void removeUpdate(DocumentEvent e) {
    // Intentionally left blank
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    // Intentionally left blank
  }
}
