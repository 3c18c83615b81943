package org.ng.exocharts.desktop.app.browser;

import org.cef.OS;

/**
 * The native browser windows on Windows: each browser's window is a child of a root window, and
 * the patched browser library (loaded with the browser) places, shows, hides and re-parents it.
 * Off Windows, or while that library is not loaded, every call does nothing and isReady() is
 * false.
 */
public final class BrowserBoundsNative {
    private static final BrowserBoundsNative CURRENT = new BrowserBoundsNative();

    private volatile boolean linked;

    private BrowserBoundsNative() {
    }

    public static BrowserBoundsNative current() {
        return CURRENT;
    }

    /**
     * True on Windows once the library that holds the natives is loaded.
     */
    public boolean isReady() {
        if (!linked && OS.isWindows()) {
            try {
                N_GetChildCount(0);
                linked = true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
        return linked;
    }

    /**
     * Makes root a window that hosts browser child windows, filled with fillColorRGB behind them.
     */
    public void install(long root, int fillColorRGB) {
        if (isReady()) N_Install(root, fillColorRGB);
    }

    public void uninstall(long root) {
        if (isReady()) N_Uninstall(root);
    }

    public void addChild(long root, long child, int x, int y, int width, int height) {
        if (isReady()) N_AddChild(root, child, x, y, width, height);
    }

    public void removeChild(long root, long child) {
        if (isReady()) N_RemoveChild(root, child);
    }

    public void setBounds(long root, long child, int x, int y, int width, int height) {
        if (isReady()) N_SetBounds(root, child, x, y, width, height);
    }

    public void syncTo(long root) {
        if (isReady()) N_SyncTo(root);
    }

    public void sync(long root) {
        if (isReady()) N_Sync(root);
    }

    public int getChildCount(long root) {
        return isReady() ? N_GetChildCount(root) : 0;
    }

    /**
     * Returns the child's previous parent, 0 when nothing was done.
     */
    public long reparent(long child, long newParent) {
        return isReady() ? N_Reparent(child, newParent) : 0;
    }

    public void showChild(long child) {
        if (isReady()) N_ShowChild(child);
    }

    public void hideChild(long child) {
        if (isReady()) N_HideChild(child);
    }

    public void setFillColor(int r, int g, int b) {
        if (isReady()) N_SetFillColor(r, g, b);
    }

    /**
     * Tells the browser windows whether a Swing text component has the focus, so that they leave
     * the keys to it.
     */
    public void setTextFocused(boolean focused) {
        if (isReady()) N_SetTextFocused(focused);
    }

    private static native void N_Install(long root, int fillColorRGB);
    private static native void N_Uninstall(long root);
    private static native void N_AddChild(long root, long child, int x, int y, int width, int height);
    private static native void N_RemoveChild(long root, long child);
    private static native void N_SetBounds(long root, long child, int x, int y, int width, int height);
    private static native void N_SyncTo(long root);
    private static native void N_Sync(long root);
    private static native int N_GetChildCount(long root);
    private static native long N_Reparent(long child, long newParent);
    private static native void N_ShowChild(long child);
    private static native void N_HideChild(long child);
    private static native void N_SetFillColor(int r, int g, int b);
    private static native void N_SetTextFocused(boolean focused);
}
