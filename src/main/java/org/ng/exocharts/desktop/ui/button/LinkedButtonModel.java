/*
 * Button model that reports rollover and pressed from its StatefulButton owner rather than its own
 * flags; the constructor rejects a null owner.
 */
package org.ng.exocharts.desktop.ui.button;

import java.util.Objects;

import javax.swing.DefaultButtonModel;

class LinkedButtonModel extends DefaultButtonModel {
    final StatefulButton owner;

    LinkedButtonModel(StatefulButton owner) {
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public boolean isRollover() {
        return owner.isHovered();
    }

    @Override
    public boolean isPressed() {
        return owner.isPressed();
    }
}
