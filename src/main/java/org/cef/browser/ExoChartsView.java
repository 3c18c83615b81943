/*
 * Swing panel that passes suspend and resume of visibility, platform visibility changes and full
 * reflow requests straight to the CefBrowserWr given at construction, keeping no state of its own.
 */
package org.cef.browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ExoChartsView extends JPanel {

    private final CefBrowserWr cefBrowserWr;

    public ExoChartsView(BorderLayout layout, CefBrowserWr cefBrowserWr) {
        super(layout);
        this.cefBrowserWr = cefBrowserWr;
    }

    public void suspendVisibility() {
        cefBrowserWr.suspendVisibility();
    }

    public void resumeVisibility() {
        cefBrowserWr.resumeVisibility();
    }

    /**
     * Exceptions from the platform call are printed and swallowed, so callers never see a failure
     * here or in makeVisible.
     */
    public void makeInvisible() {
        try {
            cefBrowserWr.setPlatformVisibility(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makeVisible() {
        try {
            cefBrowserWr.setPlatformVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fullReflow() {
        cefBrowserWr.fullReflow();
    }

}
