package org.ng.exocharts.desktop.media.alerts.svg;

import com.github.weisj.jsvg.paint.SimplePaintSVGPaint;

import java.awt.Color;
import java.awt.Paint;

import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

/**
 * A dynamic color reference that can be updated at runtime.
 * When the color changes, the same object is updated instead of creating a new one.
 */
class DynamicColor implements SimplePaintSVGPaint {
  @NotNull
  private Color current;
  @NotNull
  private final Color defaultColor;

  DynamicColor(@NotNull Color defaultColor) {
    this.defaultColor = defaultColor;
    this.current = defaultColor;
  }

  public void setCurrent(@NotNull Color color) {
    this.current = color;
  }

  /**
   * When the theme lacks the key, this resets to the default and discards any value set by
   * setCurrent.
   */
  public void refreshFromUi() {
    // Use the theme's inline grey, falling back to the default color
    Color cur = UIManager.getColor("Actions.GreyInline");
    if (cur != null) {
      this.current = cur;
    } else {
      this.current = defaultColor;
    }
  }

  @NotNull
  public Color getColor() {
    return current;
  }

  @NotNull
  @Override
  public Paint paint() {
    // Read on each call, so setCurrent and refreshFromUi take effect for later callers.
    return current;
  }
}
