/*
 * Holds how one overlay component is aligned, sized and framed; the three values are set once by
 * the constructor and only read afterwards through the getters.
 */
package app.ui.spec;

import app.ui.model.Alignment;

/**
 * How an overlay component is placed (alignment), sized and framed.
 */
public class ComponentSpec {
    private final Alignment alignment;
    private final SizeMode sizeMode;
    private final PanelStyle panelStyle;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public ComponentSpec(Alignment alignment, SizeMode sizeMode, PanelStyle panelStyle) {
        this.alignment = alignment;
        this.sizeMode = sizeMode;
        this.panelStyle = panelStyle;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public SizeMode getSizeMode() {
        return sizeMode;
    }

    public PanelStyle getPanelStyle() {
        return panelStyle;
    }
}
