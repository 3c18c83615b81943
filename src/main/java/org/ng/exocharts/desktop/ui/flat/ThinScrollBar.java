package org.ng.exocharts.desktop.ui.flat;

import com.formdev.flatlaf.extras.components.FlatScrollBar;

import java.awt.Dimension;

/**
 * A FlatLaf scroll bar preset to 6 by 8 pixels, with a unit increment of 100.
 */
public class ThinScrollBar extends FlatScrollBar {

    public ThinScrollBar(){
        super();
        setPreferredSize(new Dimension(6,8));
        setUnitIncrement(100);
    }
}
