package app.dock;

import app.style.ComponentSpec;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Holds a dockable's title bar, content and footer in the dock container.
 */
public class DockPanel extends JPanel {
    private final Dockable2 dockable;
    private final ComponentSpec spec;

    public DockPanel(Dockable2 dockable, ComponentSpec spec) {
        super(new BorderLayout());
        this.dockable = dockable;
        this.spec = spec;
        dockable.attachPanel(this);
        prepare();
    }

    public Dockable2 getDockable() {
        return dockable;
    }

    public ComponentSpec getSpec() {
        return spec;
    }

    /** Puts the dockable's parts (back) into this panel. */
    public void prepare() {
        removeAll();
        addPart(dockable.getTitleBar(), BorderLayout.NORTH);
        addPart(dockable.getContent(), BorderLayout.CENTER);
        addPart(dockable.getFooter(), BorderLayout.SOUTH);
    }

    private void addPart(Component part, String position) {
        if (part != null) add(part, position);
    }
}
