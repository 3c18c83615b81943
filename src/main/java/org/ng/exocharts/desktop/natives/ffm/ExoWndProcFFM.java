/*
 * Gives each native window its own procedure object, created by getInstance and attached by
 * install. Moves, visibility and parent changes all go through the current hook, and each does
 * nothing when no hook is installed. install and unInstall are synchronized, and removed clears
 * the hook field only if it still points at the hook being removed, so a late callback from an old
 * hook cannot drop a newer one. Native failures in these calls are swallowed.
 */
package org.ng.exocharts.desktop.natives.ffm;

import java.awt.Component;
import java.lang.foreign.MemorySegment;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.natives.ExoWindowProc;

/**
 * {@link ExoWindowProc} on Windows through the Foreign Function &amp; Memory API. Until
 * {@link #readyToClose()} is called, a WM_CLOSE sent to the window is held back and reported to
 * the close-request callback on the EDT instead.
 */
public final class ExoWndProcFFM extends ExoWindowProc {

    /** Installed hooks by window handle. */
    private static final Map<Long, WeakReference<WndProcHook>> INSTALLED = new ConcurrentHashMap<>();

    private final Runnable onCloseRequest;
    private volatile WndProcHook hook;
    private volatile boolean closeAllowed;

    private ExoWndProcFFM(Runnable onCloseRequest) {
        this.onCloseRequest = onCloseRequest;
    }

    /** A new, not yet installed procedure; {@code onCloseRequest} may be null. */
    public static ExoWindowProc getInstance(Runnable onCloseRequest) {
        return new ExoWndProcFFM(onCloseRequest);
    }

    /** Windows whose hook was garbage collected while still installed; 0 when sound. */
    public static int checkForGCdCallbacks() {
        return WndProcHook.countCollected(INSTALLED);
    }

    public static int getInstalledCount() {
        return INSTALLED.size();
    }

    @Override
    public synchronized void install(long hwnd) {
        if (hook != null) {
            // Installing on the same window again does nothing; a different window first releases
            // the old hook.
            if (hook.hwnd.address() == hwnd) return;
            // The uninstall calls removed through onRemoved on this thread, which already holds
            // the lock, so hook is null before the new one is made.
            unInstall();
        }
        hook = new WndProcHook(hwnd, this::handle, INSTALLED, this::removed);
    }

    @Override
    public synchronized void unInstall() {
        WndProcHook h = hook;
        if (h != null) h.uninstall();
    }

    private synchronized void removed(WndProcHook h) {
        if (hook == h) hook = null;
    }

    @Override
    public long getHwnd() {
        WndProcHook h = hook;
        return h != null ? h.hwnd.address() : 0L;
    }

    @Override
    protected void moveWindow(int x, int y, int width, int height) {
        WndProcHook h = hook;
        if (h == null) return;
        try {
            // These flags keep the z-order and the focus as they are.
            Win32.setWindowPos(h.hwnd, x, y, width, height, Win32.SWP_NOZORDER | Win32.SWP_NOACTIVATE);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setWindowVisibility(boolean visible) {
        WndProcHook h = hook;
        if (h == null) return;
        try {
            // SW_SHOWNA shows the window without activating it, so the focus does not move.
            Win32.showWindow(h.hwnd, visible ? Win32.SW_SHOWNA : Win32.SW_HIDE);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setParent(boolean attach, Component parent) {
        WndProcHook h = hook;
        if (h == null) return;
        long parentHwnd = attach ? FfmUtils.getHwnd(parent) : 0L;
        // Attaching to a component that has no native window yet does nothing; detaching passes a
        // null parent, which moves the window back to the desktop.
        if (attach && parentHwnd == 0) return;
        try {
            Win32.setParent(h.hwnd, Win32.hwnd(parentHwnd));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void readyToClose() {
        closeAllowed = true;
    }

    private long handle(WndProcHook hook, MemorySegment hwnd, int msg, long wParam, long lParam) throws Throwable {
        if (msg == Win32.WM_CLOSE && !closeAllowed) {
            // Returning 0 without calling the default procedure keeps the window open; the
            // callback is queued to the EDT because this code runs on the window's thread.
            if (onCloseRequest != null) SwingUtilities.invokeLater(onCloseRequest);
            return 0;
        }
        return hook.callDefault(hwnd, msg, wParam, lParam);
    }
}
