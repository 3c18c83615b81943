package app.style;

import app.ui.model.Alignment;

/**
 * Style and placement (with scale) of a dock panel.
 */
public class ComponentSpec {
    private final PanelStyle style;
    private final Alignment scale;

    public ComponentSpec(PanelStyle style, Alignment scale) {
        this.style = style;
        this.scale = scale;
    }

    public PanelStyle getStyle() {
        return style;
    }

    /** Placement of the panel; a {@link app.dock.panel.ScaleInfo} carries its scale factor. */
    public Alignment getScale() {
        return scale;
    }
}
