package app.ui.spec;

import java.awt.Color;
import java.awt.Insets;

/**
 * Frame of an overlay panel, under the names the overlay uses for the parts of a
 * {@link app.ui.view.Constraints}: background (anchor), foreground (margin), line colour (size),
 * line width (padding), the space inside the line (border) and the corner arc (offset).
 */
public class PanelStyle {
    private final Color anchor;
    private final Color margin;
    private final Color size;
    private final int padding;
    private final Insets border;
    private final int offset;

    public PanelStyle(Color anchor, Color margin, Color size, int padding, Insets border, int offset) {
        this.anchor = anchor;
        this.margin = margin;
        this.size = size;
        this.padding = padding;
        this.border = border;
        this.offset = offset;
    }

    public Color getAnchor() {
        return anchor;
    }

    public Color getMargin() {
        return margin;
    }

    public Color getSize() {
        return size;
    }

    public int getPadding() {
        return padding;
    }

    public Insets getBorder() {
        return border;
    }

    public int getOffset() {
        return offset;
    }
}
