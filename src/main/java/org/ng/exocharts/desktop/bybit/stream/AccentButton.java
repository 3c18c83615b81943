/*
 * FlatLaf button tied to a required, non-null DialogHost that always reports itself as the default
 * button.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

@SuppressWarnings("serial")
class AccentButton extends FlatButton {
    final DialogHost owner;

    AccentButton(DialogHost owner) { super(); this.owner = Objects.requireNonNull(owner); }

    @Override public boolean isDefaultButton() {
        return true;
    }

}
