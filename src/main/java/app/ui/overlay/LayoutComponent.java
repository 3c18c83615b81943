package app.ui.overlay;

import app.ui.spec.ComponentSpec;
import app.ui.view.ComponentBounds;

import javax.swing.JPanel;

/**
 * A component placed by its spec.
 */
public class LayoutComponent extends JPanel {
    private final ComponentSpec spec;

    public LayoutComponent(ComponentSpec spec) {
        this.spec = spec;
    }

    public ComponentSpec getSpec() {
        return spec;
    }

    /** Tracked bounds of the component this one belongs to; a plain layout component belongs to none. */
    public ComponentBounds getTarget() {
        return null;
    }
}
