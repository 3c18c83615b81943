/*
 * A FlatLaf button tied to its PartialClosePanel owner; it always reports itself as a default
 * button, so the look and feel can style it that way.
 */
package org.ng.exocharts.desktop.positions.ui;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

class PrimaryTradeButton extends FlatButton {

    final PartialClosePanel owner;

    PrimaryTradeButton(PartialClosePanel owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }
}
