/*
 * Holds one download's id and URL plus its latest browser callback, which clearCallback drops.
 */
package org.ng.exocharts.desktop.browser;

import org.cef.callback.CefDownloadItemCallback;

class DownloadItemState {
    final int id;
    final String url;
    CefDownloadItemCallback callback;

    DownloadItemState(int id, String url) {
        this.id  = id;
        this.url = url;
    }

    void clearCallback() {
        callback = null;
    }
}
