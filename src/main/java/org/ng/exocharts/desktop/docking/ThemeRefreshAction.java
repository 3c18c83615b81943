/*
 * Swing action that switches the theme through ChartResource and then refreshes every window's UI.
 * It keeps a required, non-null theme owner.
 */
package org.ng.exocharts.desktop.docking;

import com.formdev.flatlaf.FlatLaf;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class ThemeRefreshAction extends AbstractAction {
    final ThemeOwner themeOwner;

    ThemeRefreshAction(ThemeOwner themeOwner) {
        this.themeOwner = Objects.requireNonNull(themeOwner);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ChartResource.switchTheme();
        // Queued, so when this runs on the event thread it takes effect after the FlatLaf.updateUI
        // call below.
        SwingUtilities.invokeLater(Startup::applyUiDefaults);
        FlatLaf.updateUI();
    }
}
