/*
 * Contract for managing child windows under a root, with handles passed as long values: install
 * and uninstall a root with a fill color, add, remove and position children, and sync.
 * Reparenting, child counting, show/hide and the fill-color setters have default bodies that do
 * nothing or return 0.
 */
package org.cef.browser;

import java.awt.Color;

public interface CefBrowserBounds {

    void install(long root, int fillColorRGB);

    void uninstall(long root);

    void addChild(long root, long child, int x, int y, int width, int height);

    void removeChild(long root, long child);

    void setBounds(long root, long child, int x, int y, int width, int height);

    void syncTo(long root);

    void sync(long root);

    default long reparent(long child, long newParent) { return 0; }

    default int getChildCount(long root) { return 0; }

    default void showChild(long child) {}

    default void hideChild(long child) {}

    default void setFillColor(int r, int g, int b) {}

    /**
     * Ignores a null color. Otherwise it passes the red, green and blue components to the
     * three-int overload, so an implementation that overrides only that overload also handles
     * Color.
     */
    default void setFillColor(Color color) {
        if (color != null) {
            setFillColor(color.getRed(), color.getGreen(), color.getBlue());
        }
    }
}
