package app.ui.view;

import java.awt.Color;
import java.awt.Insets;

/**
 * Frame that a tracked component is shown in: colours (null keeps the component's own), the line
 * colour and width (margin), the space inside the line (insets) and the corner arc, in unscaled
 * pixels.
 */
public class Constraints {
    final Color background;
    final Color foreground;
    final Color border;
    final int margin;
    final Insets insets;
    final int arc;

    public Constraints(Color background, Color foreground, Color border, int margin, Insets insets, int arc) {
        this.background = background;
        this.foreground = foreground;
        this.border = border;
        this.margin = margin;
        this.insets = insets;
        this.arc = arc;
    }
}
