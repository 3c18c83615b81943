package app.style;

import javax.swing.border.Border;

/**
 * Look of a dock panel while it sits in its container: its border, if any.
 */
public class PanelStyle {
    private final Border border;

    public PanelStyle(Border border) {
        this.border = border;
    }

    public boolean hasBorder() {
        return border != null;
    }

    public Border getBorder() {
        return border;
    }
}
