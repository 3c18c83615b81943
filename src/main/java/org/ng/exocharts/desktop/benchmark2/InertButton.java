/*
 * Button that always reports itself disabled, whatever setEnabled was given, and applies the style
 * font:-1.
 */
package org.ng.exocharts.desktop.benchmark2;

import com.formdev.flatlaf.extras.components.FlatButton;

import app.ui.view.StyleApplier;

public class InertButton extends FlatButton {

    public InertButton() {
        StyleApplier.apply(this, "font:-1;");
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
