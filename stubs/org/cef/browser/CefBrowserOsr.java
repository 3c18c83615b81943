package org.cef.browser;

/**
 * STAND-IN for the patched browser host's off-screen browser (no Chromium). The off-screen
 * browser itself is not part of the stand-in: only the flow token that the first commit's
 * BrowserBoundsManager reads.
 */
public final class CefBrowserOsr {
    private CefBrowserOsr() {
    }

    /**
     * No token is set in the host, so bounds take their normal path: checked, queued and sent in
     * one batch.
     */
    static String flowToken() {
        return null;
    }
}
