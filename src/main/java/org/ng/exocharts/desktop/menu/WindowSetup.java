package org.ng.exocharts.desktop.menu;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Places a window whose size and position were restored from saved preferences (or centred on the
 * pointer) back onto a screen that exists now, for example after a monitor was unplugged.
 */
public final class WindowSetup {

    private WindowSetup() {
    }

    /**
     * Moves the window onto the usable area (screen bounds less task bars) of the screen it
     * overlaps most, or of the default screen when it overlaps none. With fitSize, a window larger
     * than that area is first shrunk to it; without, only its position changes.
     */
    public static void apply(Window window, boolean fitSize) {
        if (window == null || GraphicsEnvironment.isHeadless())
            return;
        Rectangle bounds = window.getBounds();
        Rectangle area = usableArea(bounds);

        if (fitSize) {
            bounds.width = Math.min(bounds.width, area.width);
            bounds.height = Math.min(bounds.height, area.height);
        }
        // Right and bottom edges first, so a window wider than the area keeps its left edge visible.
        bounds.x = Math.max(area.x, Math.min(bounds.x, area.x + area.width - bounds.width));
        bounds.y = Math.max(area.y, Math.min(bounds.y, area.y + area.height - bounds.height));

        if (!bounds.equals(window.getBounds()))
            window.setBounds(bounds);
    }

    public static void applyPlacement(Window window, boolean fitSize) { apply(window, fitSize); }

    public static void keepOnScreen(Window window, boolean fitSize) { apply(window, fitSize); }

    public static void fitToScreen(Window window, boolean fitSize) { apply(window, fitSize); }

    public static void configure(Window window, boolean fitSize) { apply(window, fitSize); }

    /**
     * The usable area of the screen sharing the largest part with the given bounds.
     */
    private static Rectangle usableArea(Rectangle bounds) {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsConfiguration best = env.getDefaultScreenDevice().getDefaultConfiguration();
        long bestOverlap = 0;
        for (GraphicsDevice device : env.getScreenDevices()) {
            GraphicsConfiguration config = device.getDefaultConfiguration();
            Rectangle overlap = config.getBounds().intersection(bounds);
            long size = overlap.isEmpty() ? 0 : (long) overlap.width * overlap.height;
            if (size > bestOverlap) {
                bestOverlap = size;
                best = config;
            }
        }
        Rectangle area = best.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(best);
        return new Rectangle(area.x + insets.left, area.y + insets.top,
                area.width - insets.left - insets.right, area.height - insets.top - insets.bottom);
    }
}
