package app.ui.colorpicker;

import java.text.ParseException;
import java.util.Objects;

import javax.swing.text.NumberFormatter;

/**
 * Number formatter that treats missing or blank input as no value.
 */
class TrimmingFormatter extends NumberFormatter {
  final ColorPickerController owner;

  TrimmingFormatter(ColorPickerController owner) {
    this.owner = Objects.requireNonNull(owner);
  }

  /**
   * Returns {@code null} when {@code text} is {@code null} or consists only of
   * whitespace; otherwise the original text is handed to the base parser.
   *
   * @param text text to be parsed
   * @return parsed value or {@code null} when the input is blank
   */
  @Override
  public Object stringToValue(String text) throws ParseException {
    // Trimming is used only for the blank test; non-blank input is parsed from the untrimmed text,
    // so surrounding spaces still reach the base parser.
    var trimmed = text == null ? null : text.trim();
    return trimmed == null || trimmed.isEmpty()
        ? null
        : super.stringToValue(text);
  }
}
