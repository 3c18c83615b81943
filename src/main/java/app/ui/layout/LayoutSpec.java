package app.ui.layout;

import app.ui.overlay.LayoutComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

/**
 * Layout of an overlay's host: each {@link LayoutComponent} is placed by its spec's alignment
 * through {@link LayoutCalculator}; any other child fills the host, as in {@link OverlayLayout}.
 */
public class LayoutSpec extends OverlayLayout {
    @Override
    public void layoutContainer(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof LayoutComponent) {
                LayoutComponent lc = (LayoutComponent) c;
                Rectangle r = LayoutCalculator.calculateBounds(parent, null, lc, 1.0F, lc.getSpec().getAlignment(),
                        null, true);
                c.setBounds(r);
            } else c.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        }
    }
}
