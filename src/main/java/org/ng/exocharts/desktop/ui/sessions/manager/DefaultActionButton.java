/*
 * Button that always reports itself as the default button, so it gets default-button styling; the
 * stored manager is not read here.
 */
package org.ng.exocharts.desktop.ui.sessions.manager;

import javax.swing.Icon;
import javax.swing.JButton;

class DefaultActionButton extends JButton {
    final SessionManagerState manager;

    DefaultActionButton(SessionManagerState manager, String text, Icon icon) {
        super(text, icon);
        this.manager = manager;
    }

    @Override
    public boolean isDefaultButton() {
        return true;
    }
}
