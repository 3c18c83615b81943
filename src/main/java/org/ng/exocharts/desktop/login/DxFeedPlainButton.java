/*
 * A FlatLaf button tied to a non-null DxFeedLoginPanel. It never reports itself as the default
 * button, so it is not styled as one.
 */
package org.ng.exocharts.desktop.login;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.util.Objects;

class DxFeedPlainButton extends FlatButton {
    final DxFeedLoginPanel owner;

    DxFeedPlainButton(DxFeedLoginPanel owner) {
        super();
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public boolean isDefaultButton() {
        return false;
    }
}
