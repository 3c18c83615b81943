/*
 * A FlatLaf button tied to a non-null DxFeedLoginPanel. It always claims to be the default button,
 * giving it default-button styling.
 */
package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

class DxFeedDefaultButton extends FlatButton {
    final DxFeedLoginPanel owner;

    DxFeedDefaultButton(DxFeedLoginPanel owner) {
        super();
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }
}
