/*
 * Serves as FlatLaf's native window border provider, with one shared instance for all windows.
 * setHasCustomDecoration creates a Decoration whose WndProcHook subclasses the window, then forces
 * a frame recalculation so the caption disappears at once. updateTitleBarInfo later stores the
 * title bar height and button bounds, which the hook's hit test reads on the window's own message
 * thread. An entry leaves the decorations map when the caller turns decoration off or when the
 * hook reports its removal, for example when the window is destroyed. Colorization queries read
 * DWM and the registry, and on any failure they return a neutral answer instead of throwing.
 */
package org.ng.exocharts.desktop.natives.ffm;

import com.formdev.flatlaf.ui.FlatNativeWindowBorder;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * FlatLaf's native window border on Windows through the Foreign Function &amp; Memory API: the
 * window keeps its native resize borders and snapping while the title bar is drawn by Swing.
 *
 * Each decorated window gets a {@link WndProcHook} that removes the caption in WM_NCCALCSIZE and
 * answers WM_NCHITTEST from the title bar info FlatLaf passes in.
 */
public final class ExoWindowsFFM implements FlatNativeWindowBorder.Provider {

    private static final ExoWindowsFFM INSTANCE = new ExoWindowsFFM();

    private static final String DWM_KEY = "Software\\Microsoft\\Windows\\DWM";

    /** Installed hooks by window handle. */
    private static final Map<Long, WeakReference<WndProcHook>> INSTALLED = new ConcurrentHashMap<>();

    /**
     * Windows decorated by this provider. An entry can briefly outlive its hook, which is why
     * hasCustomDecoration also checks isInstalled.
     */
    private final Map<Window, Decoration> decorations = new ConcurrentHashMap<>();
    private final EventListenerList listenerList = new EventListenerList();

    private ExoWindowsFFM() {}

    public static ExoWindowsFFM getInstance() {
        return INSTANCE;
    }

    /** Decorated windows whose hook was garbage collected while still installed; 0 when sound. */
    public static int checkForGCdCallbacks() {
        return WndProcHook.countCollected(INSTALLED);
    }

    public static int getInstalledCount() {
        return INSTALLED.size();
    }

    @Override
    public boolean hasCustomDecoration(Window window) {
        Decoration d = decorations.get(window);
        return d != null && d.hook.isInstalled();
    }

    @Override
    public void setHasCustomDecoration(Window window, boolean hasCustomDecoration) {
        if (hasCustomDecoration) {
            // Already decorated with a live hook; a second hook would stack two subclasses on the
            // same window.
            if (hasCustomDecoration(window)) return;
            long hwnd = FfmUtils.getHwnd(window);
            // No native handle means no window peer yet or not on Windows, so the request is
            // dropped.
            if (hwnd == 0) return;
            Decoration d = new Decoration(window, hwnd);
            decorations.put(window, d);
            // Forces WM_NCCALCSIZE now, so the caption goes away without waiting for the next
            // resize.
            frameChanged(d.hook.hwnd);
        } else {
            Decoration d = decorations.remove(window);
            // The frame is refreshed only when this call actually uninstalled the hook; after the
            // window's destruction, uninstall returns false and nothing is sent.
            if (d != null && d.hook.uninstall()) frameChanged(d.hook.hwnd);
        }
    }

    @Override
    public void updateTitleBarInfo(Window window, int titleBarHeight, Predicate<Point> captionHitTestCallback,
                                   Rectangle appIconBounds, Rectangle minimizeButtonBounds,
                                   Rectangle maximizeButtonBounds, Rectangle closeButtonBounds) {
        Decoration d = decorations.get(window);
        // The fields are volatile so the hook thread sees new values, though it may see a mix of
        // two updates.
        if (d == null) return;
        d.titleBarHeight = titleBarHeight;
        d.captionHitTest = captionHitTestCallback;
        d.appIcon = appIconBounds;
        d.minimize = minimizeButtonBounds;
        d.maximize = maximizeButtonBounds;
        d.close = closeButtonBounds;
    }

    @Override
    public boolean showWindow(Window window, int cmd) {
        long hwnd = FfmUtils.getHwnd(window);
        if (hwnd == 0) return false;
        try {
            Win32.showWindow(Win32.hwnd(hwnd), cmd);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean isColorizationColorAffectsBorders() {
        try {
            // A missing value reads as 0, which means the borders are not colorized.
            return Win32.regDword(DWM_KEY, "ColorPrevalence", 0) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public Color getColorizationColor() {
        try {
            Integer argb = Win32.colorizationColor();
            // new Color(int) ignores the alpha byte, so the result is opaque.
            return argb != null ? new Color(argb) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int getColorizationColorBalance() {
        try {
            return Win32.regDword(DWM_KEY, "ColorizationColorBalance", -1);
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    private void fireStateChanged() {
        // Native messages arrive on the window's thread, so listeners are called later on the EDT,
        // all with one event.
        SwingUtilities.invokeLater(() -> {
            ChangeEvent e = new ChangeEvent(this);
            for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) l.stateChanged(e);
        });
    }

    private static void frameChanged(MemorySegment hwnd) {
        try {
            Win32.frameChanged(hwnd);
        } catch (Throwable ignored) {
        }
    }

    /** One decorated window: its hook and the title bar layout FlatLaf reported last. */
    private final class Decoration {
        final WndProcHook hook;
        volatile int titleBarHeight;
        volatile Predicate<Point> captionHitTest;
        volatile Rectangle appIcon, minimize, maximize, close;

        Decoration(Window window, long hwnd) {
            // The two-argument remove takes out only this Decoration, so a newer one put for the
            // same window stays.
            hook = new WndProcHook(hwnd, this::handle, INSTALLED, h -> decorations.remove(window, this));
        }

        private long handle(WndProcHook hook, MemorySegment hwnd, int msg, long wParam, long lParam) throws Throwable {
            switch (msg) {
                case Win32.WM_NCCALCSIZE -> {
                    // A wParam of 0 means lParam is a plain RECT, not NCCALCSIZE_PARAMS, so the
                    // default result is kept.
                    if (wParam == 0) return hook.callDefault(hwnd, msg, wParam, lParam);
                    // lParam is NCCALCSIZE_PARAMS; its first RECT is the new client area. The
                    // default procedure moves its top below the caption; putting the old top back
                    // removes the caption and keeps the side and bottom borders.
                    MemorySegment rect = MemorySegment.ofAddress(lParam).reinterpret(16);
                    // Offset 4 is the RECT's top (left, top, right, bottom as ints), read before
                    // the default call changes it.
                    int top = rect.get(ValueLayout.JAVA_INT, 4);
                    long r = hook.callDefault(hwnd, msg, wParam, lParam);
                    // A maximized window reaches past the screen by its border.
                    if (Win32.isZoomed(hwnd)) top += Win32.resizeBorderHeight(hwnd);
                    // Example: a maximized window's rect starts at y = -8 with an 8 px border, so
                    // top becomes 0 and the client area starts at the screen edge.
                    rect.set(ValueLayout.JAVA_INT, 4, top);
                    return r;
                }
                case Win32.WM_NCHITTEST -> {
                    long r = hook.callDefault(hwnd, msg, wParam, lParam);
                    // Only points the default procedure calls client area are examined again; side
                    // and bottom borders keep its answer.
                    if (r != Win32.HTCLIENT) return r;
                    // lParam packs the screen point as two signed 16-bit words; the short casts
                    // keep negative coordinates on monitors left of or above the primary one.
                    return hitTest(hwnd, (short) (lParam & 0xFFFF), (short) ((lParam >> 16) & 0xFFFF));
                }
                case Win32.WM_DWMCOLORIZATIONCOLORCHANGED, Win32.WM_SETTINGCHANGE -> {
                    fireStateChanged();
                    return hook.callDefault(hwnd, msg, wParam, lParam);
                }
                default -> {
                    return hook.callDefault(hwnd, msg, wParam, lParam);
                }
            }
        }

        private long hitTest(MemorySegment hwnd, int screenX, int screenY) throws Throwable {
            int[] client = Win32.screenToClient(hwnd, screenX, screenY);
            // With the caption removed, the top border-height rows of the client area act as the
            // top resize edge, except when maximized.
            if (client[1] < Win32.resizeBorderHeight(hwnd) && !Win32.isZoomed(hwnd)) return Win32.HTTOP;

            // FlatLaf's bounds are in Java coordinates, which are device pixels divided by the
            // DPI scale.
            double scale = Win32.dpiForWindow(hwnd) / 96.0;
            // Example: at 144 dpi the scale is 1.5, so device point (30, 45) becomes (20, 30).
            Point pt = new Point((int) Math.floor(client[0] / scale), (int) Math.floor(client[1] / scale));
            if (pt.y >= titleBarHeight) return Win32.HTCLIENT;

            // The buttons are checked before the caption callback, so they win even where the
            // callback would answer caption.
            if (contains(appIcon, pt)) return Win32.HTSYSMENU;
            if (contains(minimize, pt)) return Win32.HTMINBUTTON;
            if (contains(maximize, pt)) return Win32.HTMAXBUTTON;
            if (contains(close, pt)) return Win32.HTCLOSE;

            Predicate<Point> caption = captionHitTest;
            // With no callback reported yet, the whole title bar drags the window; a false answer
            // returns HTCLIENT so Swing gets the mouse there.
            return caption == null || caption.test(pt) ? Win32.HTCAPTION : Win32.HTCLIENT;
        }

        private static boolean contains(Rectangle r, Point pt) {
            return r != null && r.contains(pt);
        }
    }
}
