package org.ng.exocharts.desktop.spinner;

import javax.swing.JSpinner;

/**
 * Base of the chart toolbar spinners: a JSpinner drawn by SpinnerStyleUI, whose layout opens a gap
 * of getCount() pixels between the up and down buttons.
 */
public class StyledSpinner extends JSpinner {

    /**
     * The gap between the arrow buttons, in pixels.
     */
    private final int count = 1;

    public StyledSpinner() {
        super();
    }

    /**
     * Installs SpinnerStyleUI again on every look-and-feel switch.
     */
    @Override
    public void updateUI() {
        setUI(new SpinnerStyleUI());
        invalidate();
    }

    public int getCount() {
        return count;
    }
}
