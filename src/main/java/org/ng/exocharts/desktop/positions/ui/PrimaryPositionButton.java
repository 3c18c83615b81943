/*
 * A FlatLaf button tied to its TpSlPanel owner; it always reports itself as a default button, so
 * the look and feel can style it that way.
 */
package org.ng.exocharts.desktop.positions.ui;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

class PrimaryPositionButton extends FlatButton {

    final TpSlPanel owner;

    PrimaryPositionButton(TpSlPanel owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }
}
