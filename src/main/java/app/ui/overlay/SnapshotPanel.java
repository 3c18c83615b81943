package app.ui.overlay;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * Shows the image of a window's content taken while an overlay is up.
 */
public class SnapshotPanel extends JComponent {
    private final OverlayManager overlay;
    private final Image image;

    public SnapshotPanel(OverlayManager overlay, Image image) {
        this.overlay = overlay;
        this.image = image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.drawImage(image, 0, 0, null);
    }
}
