package org.ng.exocharts.desktop.ui.chart;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel inside the bottom split that holds the {@link ChartView}s; ChartRootPane walks its
 * children to relayout the charts.
 */
public class ChartContainer extends JPanel {

    public ChartContainer() {
        super(new BorderLayout());
    }
}
