package org.ng.exocharts.desktop.ui.common.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockablePanel;

/**
 * Tab status dot (Startup installs it as TabbedPane.exoStatusIcon). Painted for a tab's
 * DockablePanel it shows that tab's status colour; for any other component, the gray dot. All
 * status dots are one SVG, so the size is the gray dot's.
 */
public class ExoStatusIcon implements Icon {

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        AppIcon dot = c instanceof DockablePanel panel ? panel.getColorScheme() : IconResources.grayStatus3d;
        dot.paintIcon(c, g, x, y);
    }

    @Override
    public int getIconWidth() {
        return IconResources.grayStatus3d.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return IconResources.grayStatus3d.getIconHeight();
    }
}
