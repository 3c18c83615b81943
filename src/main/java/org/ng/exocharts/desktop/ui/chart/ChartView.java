package org.ng.exocharts.desktop.ui.chart;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A single chart as placed in a {@link ChartContainer}; ChartRootPane invalidates, validates and
 * repaints it when the root pane pushes layout down.
 */
public class ChartView extends JPanel {

    public ChartView() {
        super(new BorderLayout());
    }
}
