package org.ng.exocharts.desktop.media.alerts.svg;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.util.UIScale;
import com.github.weisj.jsvg.parser.LoaderContext;
import com.github.weisj.jsvg.parser.SVGLoader;
import com.github.weisj.jsvg.view.ViewBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RGBImageFilter;
import java.util.Objects;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * SVG icon loaded from the classpath. Every shape colour is swapped for the document's dynamic fill
 * and stroke colours (see SvgColorProcessor), which are set just before each paint: from the colour
 * supplier when there is one, otherwise from the theme. The colours then go through the shared
 * ColorMapper, so FlatLaf icon colours follow the theme. The size is the SVG's width and height,
 * scaled by the FlatLaf user scale.
 */
public class AppIcon implements Icon {
  private final SvgHolder holder;
  /**
   * Asked at every paint; null, or a null result, paints in the theme colour.
   */
  private final Supplier<Color> color;

  /**
   * Loads the SVG at the given classpath resource, e.g. "/icons/close-small.svg".
   */
  public AppIcon(String resource) {
    var url = Objects.requireNonNull(AppIcon.class.getResource(resource), resource);
    // One processor per document, as SvgColorProcessor requires.
    var processor = new SvgColorProcessor();
    var document = new SVGLoader().load(url, LoaderContext.builder().preProcessor(processor).build());
    this.holder = new SvgHolder(Objects.requireNonNull(document, resource), processor);
    this.color = null;
  }

  private AppIcon(SvgHolder holder, Supplier<Color> color) {
    this.holder = holder;
    this.color = color;
  }

  /**
   * The same SVG painted in the colour the supplier gives at paint time. The document is shared,
   * not loaded again.
   */
  public AppIcon withColor(Supplier<Color> color) {
    return new AppIcon(this.holder, color);
  }

  public AppIcon tinted(Supplier<Color> color) {
    return withColor(color);
  }

  public AppIcon colored(Supplier<Color> color) {
    return withColor(color);
  }

  public AppIcon create(Supplier<Color> color) {
    return withColor(color);
  }

  public AppIcon resolve(Supplier<Color> color) {
    return withColor(color);
  }

  public AppIcon icon(Supplier<Color> color) {
    return withColor(color);
  }

  /**
   * Dark themes use the derived (dark) overrides of a ColorMapper.
   */
  public static boolean useDerivedOverrides() {
    return FlatLaf.isLafDark();
  }

  @Override
  public int getIconWidth() {
    return UIScale.scale(Math.round(this.holder.document.size().width));
  }

  @Override
  public int getIconHeight() {
    return UIScale.scale(Math.round(this.holder.document.size().height));
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // A disabled component gets the theme's gray filter on top of the colour mapping.
    RGBImageFilter filter = null;
    if (c != null && !c.isEnabled() && UIManager.get("Component.grayFilter") instanceof RGBImageFilter grayFilter)
      filter = grayFilter;
    render(c, (Graphics2D) g, filter, new ViewBox(x, y, getIconWidth(), getIconHeight()));
  }

  /**
   * Renders the icon unscaled by the UI scale into a new image of the given size, e.g. for window
   * and taskbar images.
   */
  public BufferedImage toImage(int width, int height) {
    var image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    var g = image.createGraphics();
    try {
      render(null, g, null, new ViewBox(0, 0, width, height));
    } finally {
      g.dispose();
    }
    return image;
  }

  private void render(Component c, Graphics2D g, RGBImageFilter filter, ViewBox box) {
    var mapper = ColorMapper.getInstance();
    var themed = new ThemedGraphics((Graphics2D) g.create(), mapper, mapper, filter);
    try {
      themed.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      themed.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
      // The dynamic colours belong to the shared document, so setting them and rendering must not
      // interleave with another variant of this icon.
      synchronized (this.holder) {
        var current = this.color != null ? this.color.get() : null;
        applyColor(this.holder.processor.getFillColor(), current);
        applyColor(this.holder.processor.getStrokeColor(), current);
        this.holder.document.render(c, themed, box);
      }
    } finally {
      themed.dispose();
    }
  }

  private static void applyColor(DynamicColor dynamicColor, Color color) {
    if (color != null)
      dynamicColor.setCurrent(color);
    else
      dynamicColor.refreshFromUi();
  }
}
