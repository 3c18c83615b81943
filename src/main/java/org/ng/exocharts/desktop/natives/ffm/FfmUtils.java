package org.ng.exocharts.desktop.natives.ffm;

import java.awt.Component;
import java.awt.Window;
import java.awt.peer.ComponentPeer;

import javax.swing.SwingUtilities;

import sun.awt.AWTAccessor;

/**
 * Helpers shared by the FFM window classes.
 */
public final class FfmUtils {

    private FfmUtils() {}

    /**
     * The native handle of the window holding {@code c}, read from the Windows peer. Returns 0 when
     * there is no window or peer yet, off Windows, or when the peer cannot be read.
     */
    public static long getHwnd(Component c) {
        Window window = c instanceof Window w ? w : SwingUtilities.getWindowAncestor(c);
        if (window == null) return 0L;
        try {
            ComponentPeer peer = AWTAccessor.getComponentAccessor().getPeer(window);
            if (peer == null) return 0L;
            return (Long) peer.getClass().getMethod("getHWnd").invoke(peer);
        } catch (Throwable ignored) {
        }
        return 0L;
    }
}
