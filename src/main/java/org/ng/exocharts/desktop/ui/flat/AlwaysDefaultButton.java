/*
 * A FlatLaf button that always reports itself as the default button and, through its model, as
 * rolled over.
 */
package org.ng.exocharts.desktop.ui.flat;

import com.formdev.flatlaf.extras.components.FlatButton;

public class AlwaysDefaultButton extends FlatButton {

    public AlwaysDefaultButton() {
        super();
        setModel(new RolloverButtonModel(this));
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }
}
