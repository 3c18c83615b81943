/*
 * A button model that always reports rollover as true, so the button paints in its hover state
 * wherever the mouse is.
 */
package org.ng.exocharts.desktop.ui.flat;

import javax.swing.DefaultButtonModel;

class RolloverButtonModel extends DefaultButtonModel {

    RolloverButtonModel(AlwaysDefaultButton alwaysDefaultButton) {
        super();
        button = alwaysDefaultButton;
    }

    public boolean isRollover() {
        return true;
    }

    final AlwaysDefaultButton button;

}
