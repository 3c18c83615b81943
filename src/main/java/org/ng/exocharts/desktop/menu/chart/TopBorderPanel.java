/*
 * A MigLayout panel that draws a one-pixel top border in the theme's border colour. The border is
 * set on a later turn after construction, again when the panel is attached, and on every
 * look-and-feel switch. The UIManager listener is held only while the panel is attached.
 */
package org.ng.exocharts.desktop.menu.chart;

import com.formdev.flatlaf.util.ColorFunctions;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import net.miginfocom.swing.MigLayout;

public class TopBorderPanel extends JPanel {
    /**
     * Kept in a field so the same listener object is added and removed.
     */
    private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

    public TopBorderPanel() {
        super(new MigLayout("fill"));
        SwingUtilities.invokeLater(this::updateBorder);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        UIManager.addPropertyChangeListener(lafListener);
        updateBorder();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        UIManager.removePropertyChangeListener(lafListener);
    }

    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            updateBorder();
        }
    }

    /**
     * Takes Borders.color first. The fallbacks apply only when LafFlags.isPrimary() holds:
     * ContrastBorderColor, then Separator.foreground darkened by 5%.
     */
    void updateBorder() {
        boolean mainFlag = LafFlags.isPrimary();
        Color borderColor = UIManager.getColor("Borders.color");
        if (mainFlag && borderColor == null) {
            borderColor = UIManager.getColor("Borders.ContrastBorderColor");
        }

        if (mainFlag && borderColor == null) {
            borderColor = ColorFunctions.darken(UIManager.getColor("Separator.foreground"), 0.05f);
        }

        // The insets 1, 0, 0, 0 draw only the top edge.
        setBorder(new MatteBorder(1, 0, 0, 0, borderColor));
        revalidate();
        repaint();
    }

    public void setTopBorderVisible(boolean visible) {
    }
}
