package org.ng.exocharts.desktop.docking;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

// Helper for child components that should fill their parent
public class FillPanel extends JPanel {
    /**
     * No gaps, insets or visual padding, so children reach the parent's edges.
     */
    public FillPanel() {
        super(new MigLayout("fill, gap 0, novisualpadding, insets 0"));
    }
}
