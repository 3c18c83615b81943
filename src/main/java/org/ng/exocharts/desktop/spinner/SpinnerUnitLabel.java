package org.ng.exocharts.desktop.spinner;

import javax.swing.JLabel;

/**
 * The unit text (" Tick *", " TPO *", " % ") that a spinner shows inside its text field, in
 * front of the number.
 */
public class SpinnerUnitLabel extends JLabel {

    public SpinnerUnitLabel(String text) {
        super(text);
    }
}
