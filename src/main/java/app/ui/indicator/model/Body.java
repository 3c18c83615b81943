package app.ui.indicator.model;

import java.awt.Insets;

import lombok.Value;

/**
 * Space between an indicator's frame and its content, in unscaled pixels.
 */
@Value
public class Body {
    Insets insets;
}
