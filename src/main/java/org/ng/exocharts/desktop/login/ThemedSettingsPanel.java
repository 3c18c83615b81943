/*
 * Places a menu's panel above a strip of extra components and keeps the background in step with
 * the current look and feel. A UIManager listener is attached while the panel is displayed and
 * detached when it is removed. Each look-and-feel change recolors the panel.
 */
package org.ng.exocharts.desktop.login;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.ui.components.ConfigurablePanel;

public class ThemedSettingsPanel extends ConfigurablePanel {
    private final MenuModel content;
    private final JPanel componentsPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));
    private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

    public ThemedSettingsPanel(MenuModel content) {
        this.content = content;
        setLayout(new MigLayout("insets 9 0 0 0, fill"));
        setOpaque(true);
        setSelected(true);
        installComponent();
    }

    @Override
    public void installComponent() {
        add(content.getPanel(), "grow, pushy, wrap");
        add(componentsPanel, "growx");
        // Deferred to the event queue so the first recolor runs after construction finishes.
        SwingUtilities.invokeLater(this::updateColors);
    }

    public void clearComponents() {componentsPanel.removeAll();}

    public void addComponent(Component component) {
        componentsPanel.add(component, DockLayout.dockWest);
        revalidate();
        repaint();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Registering here and unregistering in removeNotify keeps the static UIManager from
        // holding this panel after it leaves the screen.
        UIManager.addPropertyChangeListener(lafListener);
        updateColors();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lafListener);
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        // Other UIManager property changes are ignored.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            updateColors();
        }
    }

    void updateColors() {

        Color bg = ExoLAFColors.getSettingsLeftColor();
        setBackground(bg);
        // Sets both the plain background and a FlatLaf style entry that carries the same color as
        // hex.
        putClientProperty("FlatLaf.style", "background:" + ExoLAFColors.toHex(bg) + ";");
        revalidate();
        repaint();
    }
}
