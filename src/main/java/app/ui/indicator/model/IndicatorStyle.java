package app.ui.indicator.model;

import java.awt.Color;

import lombok.Value;

/**
 * Frame of the indicators: the variant, the outline's width, colours (null keeps the component's
 * own) and the corner arc, in unscaled pixels.
 */
@Value
public class IndicatorStyle {
    StyleVariant variant;
    int outlineWidth;
    Color background;
    Color foreground;
    Color border;
    int arc;
}
