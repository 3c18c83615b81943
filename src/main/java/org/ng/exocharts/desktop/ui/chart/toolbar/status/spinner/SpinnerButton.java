/*
 * A plain JButton whose text is fixed when it is built.
 */
package org.ng.exocharts.desktop.ui.chart.toolbar.status.spinner;

import javax.swing.JButton;

/** A toolbar status button. */
public class SpinnerButton extends JButton {

    public SpinnerButton(String text) {
        super(text);
    }
}
