/*
 * Paints the panel as an antialiased rounded rectangle with 20-pixel arcs, filling it with the
 * background color and outlining it in the look-and-feel's border color.
 */
package app.dialog;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.UIManager;

class RoundedPanel extends JPanel {
    RoundedPanel(LayoutManager layoutManager)
    {
        super(layoutManager);
    }
    @Override protected void paintComponent(Graphics g) {
        // A copy of the Graphics is used, so the rendering hint and color set here do not carry
        // over to the caller.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        // Only the rounded shape is filled; this method leaves the corners outside the arcs
        // unpainted.
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 20, 20);
        g2.dispose();
    }
    @Override protected void paintBorder(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(UIManager.getColor("Component.borderColor")); // Theme-aware border color
        // Width and height are reduced by one, so the right and bottom edges of the one-pixel
        // outline stay inside the component's bounds.
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 20, 20);
        g2.dispose();
    }
}
