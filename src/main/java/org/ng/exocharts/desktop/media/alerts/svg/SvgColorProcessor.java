/*
 * Walks a jsvg DOM and points the fill and stroke of shape elements at two DynamicColor objects
 * that it registers as named elements on the document, so their colors can change without parsing
 * again. process recurses through children, and an element with a skipExoColors attribute stops
 * the walk for itself and its whole subtree. The fill starts as IconResources.slateColor and the
 * stroke as IconResources.blueColor.
 */
package org.ng.exocharts.desktop.media.alerts.svg;

import com.github.weisj.jsvg.parser.DomElement;
import com.github.weisj.jsvg.parser.DomProcessor;

import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.ng.exocharts.desktop.alerts.IconResources;

/**
 * Processes the SVG DOM to replace shape colors with references to the
 * DynamicColor elements registered on the document.
 */
class SvgColorProcessor implements DomProcessor {
  private final DynamicColor fillColor;
  private final DynamicColor strokeColor;
  private boolean initialized = false;

  private static final Set<String> SHAPE_TAGS = Set.of("path", "rect", "circle", "ellipse", "line", "polygon", "polyline");
  private static final String FILL_ID = "exo_dynamic_color_fill";
  private static final String STROKE_ID = "exo_dynamic_color_stroke";

  public SvgColorProcessor() {
    fillColor = new DynamicColor(IconResources.slateColor);
    strokeColor = new DynamicColor(IconResources.blueColor);
  }

  public DynamicColor getFillColor() {
    return fillColor;
  }

  public DynamicColor getStrokeColor() {
    return strokeColor;
  }

  @Override
  public void process(@NotNull DomElement element) {
    // Registration happens once per processor, on the first element that has a document; until
    // then each call tries again.
    if (!initialized) {
      var document = element.document();
      if (document != null) {
        document.registerNamedElement(FILL_ID, fillColor);
        document.registerNamedElement(STROKE_ID, strokeColor);
        initialized = true;
      }
    }

    // Skip elements (and their children) marked with skipExoColors
    if (element.attribute("skipExoColors") != null) {
      return;
    }

    applyDefaultColors(element);

    element.children().forEach(this::process);
  }

  private void applyDefaultColors(@NotNull DomElement element) {
    var tagName = element.tagName();
    // Tag names are compared in lower case, so PATH and path both match.
    if (tagName != null && SHAPE_TAGS.contains(tagName.toLowerCase(Locale.ROOT))) {
      var fill = element.attribute("fill");
      var stroke = element.attribute("stroke");
      // Any non-empty value counts, the word none included.
      var hasFill = fill != null && !fill.isEmpty();
      var hasStroke = stroke != null && !stroke.isEmpty();

      // Replace explicit colors with the dynamic color references
      if (hasFill) {
        element.setAttribute("fill", FILL_ID);
      }
      if (hasStroke) {
        element.setAttribute("stroke", STROKE_ID);
      }
      // Add fill to shapes without fill or stroke
      if (!hasFill && !hasStroke) {
        element.setAttribute("fill", FILL_ID);
      }
    }
  }
}
