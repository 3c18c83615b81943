/*
 * Turns clicks into tree actions on owner.treeKey. When checkFlagA() is false, only left clicks
 * count: with Ctrl held they call refresh, otherwise collapse. When it is true, collapse always
 * runs, preceded by refresh when (button & BUTTON1) is nonzero.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ModifierClickListener extends MouseAdapter {

    final AppFlags owner;


    ModifierClickListener(AppFlags owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void mouseClicked(MouseEvent e) {

        final boolean f = AppFlags.checkFlagA();

        int bits =    e.getButton();
        int mask =    MouseEvent.BUTTON1;

        if (!f) {
            if (bits != MouseEvent.BUTTON1) return;
            bits = e.getModifiersEx();
            mask = InputEvent.CTRL_DOWN_MASK;
        }

        if ((bits & mask) != 0) { owner.refresh(owner.treeKey); if (!f) return; }

        owner.collapse( owner.treeKey );
    }
}
