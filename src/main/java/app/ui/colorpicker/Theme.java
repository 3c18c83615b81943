package app.ui.colorpicker;

import app.dialog.ColorModel;
import app.ui.colorpicker.theme.DefaultThemeBase;
import app.ui.colorpicker.theme.DefaultThemeOverrides;
import app.ui.colorpicker.theme.ExoTheme;
import app.ui.colorpicker.theme.MaterialTheme;
import app.ui.colorpicker.theme.TailwindTheme;

/**
 * Enumerates the supported themes for the color picker UI.
 */
public enum Theme {
  DEFAULT,
  EXO,
  TAILWIND,
  MATERIAL;

  /**
   * Installs the theme and its overrides for this constant through the model's theme manager.
   *
   * @param model The model whose theme manager receives the themes.
   */
  public void apply(ColorModel model) {
    // Each branch installs the base theme first and its overrides second. A constant with no
    // branch here installs nothing.
    if (this == DEFAULT) {
      model.getThemeManager().install(new DefaultThemeBase());
      model.getThemeManager().install(new DefaultThemeOverrides());
      return;
    }

    if (this == TAILWIND) {
      var theme = new TailwindTheme();
      model.getThemeManager().install(theme);
      model.getThemeManager().install(theme.createOverrides());
      return;
    }

    if (this == MATERIAL) {
      var theme = new MaterialTheme();
      model.getThemeManager().install(theme);
      model.getThemeManager().install(theme.createOverrides());
      return;
    }

    // Last branch, so it needs no return.
    if (this == EXO) {
      var theme = new ExoTheme();
      model.getThemeManager().install(theme);
      model.getThemeManager().install(theme.createOverrides());
    }
  }
}
