/*
 * Layer that paints the wrapped component and then flushes pending JCEF frames, using the
 * macOS-specific flush only in non-headless mode on macOS.
 */
package org.ng.exocharts.desktop.app.browser;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.LayerUI;

import org.cef.OS;
import org.cef.browser.CefBrowserWr;

/**
 * Слой поверх JCEF-canvas'а.
 *
 * <p>В конце каждого Swing-paint'а вызывает
 * {@code CefBrowserWr.flushDirtyFramesAtEndOfPaint()}, на macOS —
 * {@code CefBrowserWr.flushPendingViewUpdates()}.
 */
public final class PaintFlushLayerUI extends LayerUI<JComponent> {

    @Override
    public void paint(Graphics g, JComponent c) {
        boolean headless = ExoBrowserLoader.isHeadless();
        super.paint(g, c);
        boolean b = headless;
        if (!headless) {
            if (!OS.isMacintosh()) {
                CefBrowserWr.flushDirtyFramesAtEndOfPaint();
            } else {
                CefBrowserWr.flushPendingViewUpdates();
            }
        }

        // b copies headless, so only headless mode reaches the call below; there the OS branch was
        // skipped and dirty frames are flushed on any platform.
        if (!b) {
            return;
        }

        CefBrowserWr.flushDirtyFramesAtEndOfPaint();
    }
}
