/*
 * FlatLaf checkbox menu item with a separate active flag; setActive only stores that flag and
 * leaves the checkbox's selected state alone.
 */
package org.ng.exocharts.desktop.ui.docking.controls;

import com.formdev.flatlaf.extras.components.FlatCheckBoxMenuItem;

public class ToggleMenuItem extends FlatCheckBoxMenuItem {
    private boolean active = false;

    public ToggleMenuItem(String title) {
        this.setText(title);
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
