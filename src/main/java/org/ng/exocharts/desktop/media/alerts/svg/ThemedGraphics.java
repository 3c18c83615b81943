/*
 * Graphics2D wrapper that runs each color given to setColor or setPaint through the fill mapper,
 * then the stroke mapper, then an optional RGBImageFilter, before the wrapped graphics sees it.
 * Solid colors and LinearGradientPaint stops are mapped, and other Paint types pass through
 * unchanged. Child graphics from create get the same mappers, filter and override callable.
 */
package org.ng.exocharts.desktop.media.alerts.svg;

import com.formdev.flatlaf.util.Graphics2DProxy;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.image.RGBImageFilter;
import java.util.concurrent.Callable;

public class ThemedGraphics extends Graphics2DProxy {
  private final ColorMapper fillMapper;
  private final ColorMapper strokeMapper;
  private final RGBImageFilter colorFilter;
  private Callable<Color> overrideColor = null;

  ThemedGraphics( Graphics2D graphics, final ColorMapper fillMapper, final ColorMapper strokeMapper, final RGBImageFilter colorFilter) {
    super( graphics );
    this.fillMapper = fillMapper;
    this.strokeMapper = strokeMapper;
    this.colorFilter = colorFilter;
  }

  public Callable<Color> getOverrideColor() {
    return overrideColor;
  }

  public void setOverrideColor(final Callable<Color> overrideColor) {
    this.overrideColor = overrideColor;
  }

  @Override
  public Graphics create() {
    // The child is wrapped again, so drawing done through it is mapped the same way.
    final ThemedGraphics color = new ThemedGraphics((Graphics2D) super.create(), fillMapper, strokeMapper, colorFilter);
    color.setOverrideColor(this.overrideColor);
    return color;
  }

  @Override
  public Graphics create(final int x, final int y, final int width, final int height) {
    final ThemedGraphics color = new ThemedGraphics((Graphics2D) super.create(x, y, width, height), fillMapper, strokeMapper, colorFilter);
    color.setOverrideColor(this.overrideColor);
    return color;
  }

  @Override
  public void setColor(Color color) {
    super.setColor(mapColor(color));
  }

  // Sets the color without mapping it
  void setColorDirect(Color color) {
    super.setColor(color);
  }

  @Override
  public void setPaint(Paint paint) {
    if (paint instanceof LinearGradientPaint) {
      var grad = (LinearGradientPaint) paint;
      var newColors = mapColors(grad.getColors());
      // mapColors returns null when no stop changed, so the original gradient is kept; otherwise a
      // new gradient is built with the same points, fractions, cycle method, color space and
      // transform.
      if (newColors != null)
        paint = new LinearGradientPaint(grad.getStartPoint(), grad.getEndPoint(), grad.getFractions(), newColors, grad.getCycleMethod(), grad.getColorSpace(), grad.getTransform());
    } else if (paint instanceof Color)
      paint = mapColor( (Color) paint );

    super.setPaint(paint);
  }

  private Color mapColor(Color color) {
    Color mapped;
    // The stroke mapper is tried only when the fill mapper returns the very same object, which
    // ColorMapper does for colors it cannot map. strokeMapper must be non-null whenever the fill
    // mapper is null or leaves a color unchanged.
    if (this.fillMapper != null) {
      mapped = this.fillMapper.mapColor( color );
      if (mapped == color) mapped = this.strokeMapper.mapColor( color );
    } else mapped = this.strokeMapper.mapColor( color );

    if (this.colorFilter != null) {
      final int rgb = mapped.getRGB();

      final int filteredRgb = this.colorFilter.filterRGB(0, 0, rgb);
      // A new Color is made only when the filter changes the value, so unchanged colors keep their
      // identity for mapColors.
      mapped = filteredRgb != rgb ? new Color(filteredRgb, true) : mapped;
    }
    return mapped;
  }

  private Color[] mapColors(Color[] colors) {
    final Color[] mapped = new Color[colors.length];
    boolean changed = false;

    for(int i = 0; i < colors.length; ++i) {
      mapped[i] = this.mapColor( colors[i] );
      // The check is by identity: with stops A, B and C where only B maps, the new array holds A
      // and C as the same objects.
      if ( (! changed) && mapped[i] != colors[i] )
        changed = true;
    }

    return changed ? mapped : null;
  }
}
