/*
 * A side panel that fills itself with the view from its ChartMenuProvider and paints its
 * background in the settings-left colour from ExoLAFColors. The colour is applied on attach, after
 * each update and on every look-and-feel switch. The listener is registered only while the panel
 * is attached.
 */
package org.ng.exocharts.desktop.menu.chart;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.ui.components.ConfigurablePanel;

public class SettingsLeftPanel extends ConfigurablePanel {
    private final ChartMenuProvider contentProvider;
    private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

    public SettingsLeftPanel(ChartMenuProvider contentProvider) {
        this.contentProvider = contentProvider;
        setOpaque(true);
        setSelected(true);
        setLayout(new MigLayout("insets 9 0 0 0, fill"));
        // Adds the provider's view during construction.
        update();
    }

    @Override
    public void update() {
        // Each call adds the provider's current view, grown to fill the panel, then schedules a
        // colour refresh.
        add(contentProvider.getView(), "grow");
        SwingUtilities.invokeLater(this::updateColors);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        UIManager.addPropertyChangeListener(lafListener);
        updateColors();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lafListener);
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            updateColors();
        }
    }

    void updateColors() {
        Color background = ExoLAFColors.getSettingsLeftColor();
        setBackground(background);
        // Setting the same colour as a FlatLaf style keeps FlatLaf's own styling from painting a
        // different background.
        putClientProperty("FlatLaf.style", "background:" + ExoLAFColors.toHex(background) + ";");
        revalidate();
        repaint();
    }
}
