package app.ui.colorpicker;

import app.dialog.ColorModel;
import app.dialog.ColorPickerDialog;
import app.ui.colorpicker.swatch.SwatchLayout;
import app.ui.colorpicker.swatch.SwatchModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.color_parser.ExoColorParserFastHex;

/**
 * The content of the colour picker dialog: colour wheel (hue and saturation), square (saturation
 * and brightness), saturation and alpha sliders, the theme's swatches, a hex field, an alpha
 * percent field and the screen eyedropper, all over one {@link ColorModel}.
 */
public class ColorPickerController extends JPanel {

  final ColorModel model;
  final ColorWheel wheel;
  final ColorSquare square;
  final SwatchPanel swatches;
  final JFormattedTextField hexField = new JFormattedTextField();
  final JFormattedTextField alphaField;

  public ColorPickerController(Color initial, Theme theme) {
    super(new MigLayout("insets dialog, wrap 2, fillx", "[grow, fill][grow, fill]"));
    model = new ColorModel(initial);
    theme.apply(model);
    wheel = new ColorWheel(model);
    square = new ColorSquare(model);
    swatches = new SwatchPanel(new SwatchModel(model.getThemeManager().getSwatches()),
        new SwatchLayout(new Dimension(18, 18), 4, 2, 4));
    swatches.addChangeListener(e -> model.setColor(swatches.colorAt(swatches.getSelectedIndex())));

    hexField.setColumns(9);
    hexField.getDocument().addDocumentListener(new HexFieldListener(this, hexField));
    hexField.addFocusListener(new SelectAllFocusListener(this, hexField));
    TrimmingFormatter percent = new TrimmingFormatter(this);
    percent.setMinimum(0);
    percent.setMaximum(100);
    alphaField = new JFormattedTextField(percent);
    alphaField.addFocusListener(new SelectAllFocusListener(this, alphaField));
    alphaField.addPropertyChangeListener("value", e -> {
      // Only a percent that differs from the colour's own is applied, so showing it changes nothing.
      if (e.getNewValue() instanceof Number n && n.intValue() != percentOf(model.getColor()))
        model.getState().setAlpha(n.floatValue() / 100f);
    });
    PrimaryButton eyedropper = new PrimaryButton(this);
    eyedropper.setText("Pick from screen");
    eyedropper.addActionListener(e -> ColorPicker.start(c -> {
      if (c != null) model.setColor(c);
    }));

    add(wheel, "h 180!");
    add(square, "h 180!");
    add(new SaturationSlider(model), "span 2, h 24!");
    add(new CheckeredAlphaSlider(model), "span 2, h 24!");
    add(swatches, "span 2");
    JPanel fields = new JPanel(new MigLayout("insets 0", "[][grow, fill][][60!][]"));
    fields.add(new JLabel("Hex"));
    fields.add(hexField);
    fields.add(new JLabel("Alpha %"));
    fields.add(alphaField);
    fields.add(eyedropper);
    add(fields, "span 2");

    model.addColorListener((color, event) -> updateFromModel(color));
    updateFromModel(model.getColor());
  }

  /** Shows the model's colour in the fields and markers and repaints the parts. */
  private void updateFromModel(Color color) {
    if (color == null) return;
    if (wheel.isAdjusting()) wheel.setColor(color);
    if (square.isAdjusting()) square.setColor(color);
    String hex = color.getAlpha() == 255
        ? String.format("#%06X", color.getRGB() & 0xffffff)
        : String.format("#%06X%02X", color.getRGB() & 0xffffff, color.getAlpha());
    // A code being typed that already gives this colour is left as typed (HexFieldListener applies
    // each typed character).
    if (!color.equals(ExoColorParserFastHex.parseColor(hexField.getText()))) hexField.setText(hex);
    alphaField.setValue(percentOf(color));
    repaint();
  }

  private static int percentOf(Color color) {
    return Math.round(color.getAlpha() * 100 / 255f);
  }

  public ColorModel getModel() {
    return model;
  }

  /**
   * Opens the picker dialog over the component's window and returns the chosen colour, or null
   * when it was cancelled. Blocks until the dialog closes (the dialog is modal).
   */
  public static Color pick(Component parent, Color initial) {
    ColorPickerDialog dialog = createDialog(parent, initial);
    dialog.setVisible(true);
    return dialog.isConfirmed() ? dialog.getCurrentColor() : null;
  }

  /** The picker dialog with a controller as its content, its live changes wired to the dialog. */
  public static ColorPickerDialog createDialog(Component parent, Color initial) {
    Window window = parent == null ? null : parent instanceof Window w ? w : SwingUtilities.getWindowAncestor(parent);
    ColorPickerController controller = new ColorPickerController(initial, Theme.DEFAULT);
    ColorPickerDialog dialog = new ColorPickerDialog(window, controller, initial);
    controller.model.addColorListener((color, event) -> dialog.onColorChanged(event, color));
    return dialog;
  }
}
