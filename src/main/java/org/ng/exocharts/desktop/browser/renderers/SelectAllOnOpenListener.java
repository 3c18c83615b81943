/*
 * When the dialog first opens, focuses owner.nameField and selects all its text, so typing at once
 * replaces what the field already holds.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class SelectAllOnOpenListener extends WindowAdapter {

    final CommunityTemplateDialog owner;


    SelectAllOnOpenListener(CommunityTemplateDialog owner) {

        this.owner = Objects.requireNonNull(owner);
    }


    @Override
    public void windowOpened(WindowEvent e) {

        owner.nameField.requestFocusInWindow();
        owner.nameField.selectAll();
    }
}
