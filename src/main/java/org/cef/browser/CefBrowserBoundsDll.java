/*
 * Implements CefBrowserBounds by forwarding every call, including the optional ones, to a
 * BrowserBoundsNative bridge given at construction. Child count and reparent return the bridge's
 * results. No checks or state are added here, so argument rules are whatever the bridge applies.
 */
package org.cef.browser;

import org.ng.exocharts.desktop.app.browser.BrowserBoundsNative;

public final class CefBrowserBoundsDll implements CefBrowserBounds {

    /**
     * Set once in the constructor and never replaced; the constructor does not check it for null.
     */
    private final BrowserBoundsNative bridge;

    public CefBrowserBoundsDll(BrowserBoundsNative bridge) {
        this.bridge = bridge;
    }

    @Override
    public void install(long root, int fillColorRGB) {
        bridge.install(root, fillColorRGB);
    }

    @Override
    public void uninstall(long root) {
        bridge.uninstall(root);
    }

    @Override
    public void addChild(long root, long child, int x, int y, int w, int h) {
        bridge.addChild(root, child, x, y, w, h);
    }

    @Override
    public void removeChild(long root, long child) {
        bridge.removeChild(root, child);
    }

    @Override
    public void setBounds(long root, long child, int x, int y, int w, int h) {
        bridge.setBounds(root, child, x, y, w, h);
    }

    @Override
    public void syncTo(long root) {
        bridge.syncTo(root);
    }

    @Override
    public void sync(long root) {
        bridge.sync(root);
    }

    /**
     * These overrides replace the interface defaults that return 0 or do nothing, so callers get
     * the bridge's values and effects.
     */
    @Override
    public int getChildCount(long root) {
        return bridge.getChildCount(root);
    }

    @Override
    public long reparent(long child, long newParent) {
        return bridge.reparent(child, newParent);
    }

    @Override
    public void showChild(long child) {
        bridge.showChild(child);
    }

    @Override
    public void hideChild(long child) {
        bridge.hideChild(child);
    }

    /**
     * Only the three-int overload is overridden. The interface's Color overload still reaches the
     * bridge through this method after its null check.
     */
    @Override
    public void setFillColor(int r, int g, int b) {
        bridge.setFillColor(r, g, b);
    }
}
