/*
 * Routes message-router queries from page JavaScript into the app. When the querying browser is an
 * ExoSwingBrowser, its request string goes to ExoBrowserLoader.resolveResource under the
 * BRIDGE_callSquawk key, and the query is answered at once with an empty success.
 */
package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

class BridgeQueryHandler extends CefMessageRouterHandlerAdapter {
    @Override
    public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent, CefQueryCallback callback) {

        boolean interactive = ExoBrowserLoader.isInteractive();
        ExoSwingBrowser esw = null;

        if (browser instanceof ExoSwingBrowser) {
            esw = (ExoSwingBrowser) browser;
        }
        if (esw != null) {
            ExoBrowserLoader.resolveResource("BRIDGE_callSquawk", request, esw);
            // The reply is sent without waiting for any result, so the page learns only that the
            // request was taken.
            callback.success("");
            return true;
        }
        System.out.println("[Error:6325] esw not instance of ExoSwingBrowser");
        // Returning false leaves the query unhandled for any other router handler.
        return false;
    };
}
