/*
 * Mouse handler for a SwatchPanel: keeps the hovered cell in the panel's hoverIndex, clears it
 * when the pointer leaves, and selects the cell pressed.
 */
package app.ui.colorpicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hover highlight and click selection of a swatch panel's cells.
 */
class SwatchMouseHandler extends MouseAdapter {
    final SwatchPanel panel;

    SwatchMouseHandler(SwatchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int index = panel.indexAt(e.getPoint());
        // Repaints only when indexAt gives a different value than before.
        if (index == panel.hoverIndex) return;
        panel.hoverIndex = index;
        panel.repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        panel.hoverIndex = -1;
        panel.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        int index = panel.indexAt(e.getPoint());
        // A negative index leaves the selection unchanged.
        if (index >= 0) panel.setSelectedIndex(index);
    }
}
