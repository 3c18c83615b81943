/*
 * Lets the embedded browser save downloads under their suggested names and keeps per-download
 * callbacks in a map keyed by download id. Setting the volatile disposed flag makes later browser
 * callbacks return early. dispose sets that flag first, then clears the stored callbacks. It then
 * hides the optional dialog, empties it, strips its listeners and disposes it.
 */
package org.ng.exocharts.desktop.browser;

import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefBeforeDownloadCallback;
import org.cef.callback.CefDownloadItem;
import org.cef.callback.CefDownloadItemCallback;
import org.cef.handler.CefDownloadHandler;

public class DownloadHandler implements CefDownloadHandler {

    /**
     * onDownloadUpdated only refreshes the callback of an id that is already present; it adds no
     * entries itself.
     */
    private final Map<Integer, DownloadItemState> downloads = new HashMap<>();
    private JDialog       dialog;
    private volatile boolean disposed = false;

    public DownloadHandler() {
    }

    @Override
    public boolean onBeforeDownload(CefBrowser browser, CefDownloadItem downloadItem, String suggestedName,
                                    CefBeforeDownloadCallback callback) {
        if (disposed) return false;
        // Passing true asks the browser to show its save dialog, with the suggested name as the
        // starting file name.
        callback.Continue(suggestedName, true);
        return true;
    }

    @Override
    public void onDownloadUpdated(CefBrowser browser, CefDownloadItem downloadItem, CefDownloadItemCallback callback) {
        if (disposed) return;
        DownloadItemState state = downloads.get(downloadItem.getId());
        // Updates for downloads with no tracked state are ignored.
        if (state == null) return;
        state.callback = callback;
    }

    public void initDialog() {
    }

    public void setDialogVisible(boolean visible) {
        // A no-op before a dialog exists and after dispose has nulled it.
        if (dialog == null) return;
        dialog.setVisible(visible);
    }

    public void dispose() {
        // Set before the map is cleared, so callbacks that arrive from here on stop reading it.
        disposed = true;
        for (DownloadItemState state : downloads.values()) {
            state.clearCallback();
        }
        downloads.clear();

        if (dialog != null) {
            dialog.setVisible(false);
            dialog.getContentPane().removeAll();
            for (PropertyChangeListener pl : dialog.getPropertyChangeListeners()) {
                dialog.removePropertyChangeListener(pl);
            }
            for (WindowListener wl : dialog.getWindowListeners()) {
                dialog.removeWindowListener(wl);
            }
            dialog.dispose();
            dialog = null;
        }
    }
}
