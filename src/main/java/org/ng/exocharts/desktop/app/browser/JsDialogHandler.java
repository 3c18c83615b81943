/*
 * Logs each JavaScript dialog request and then defers to the adapter's default, so the dialog
 * itself gets CEF's standard handling.
 */
package org.ng.exocharts.desktop.app.browser;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefJSDialogCallback;
import org.cef.handler.CefJSDialogHandler;
import org.cef.handler.CefJSDialogHandlerAdapter;
import org.cef.misc.BoolRef;

class JsDialogHandler extends CefJSDialogHandlerAdapter {
    @Override
    public boolean onJSDialog(CefBrowser browser, String origin_url,
                              CefJSDialogHandler.JSDialogType dialog_type,
                              String msg_text, String default_prompt_text,
                              CefJSDialogCallback callback, BoolRef suppress_message) {

        System.out.println("onJSDialog todo::");


        // The adapter's result is returned unchanged, so the adapter alone decides whether CEF
        // shows its own dialog.
        return super.onJSDialog(browser, origin_url, dialog_type,
                msg_text, default_prompt_text, callback,
                suppress_message);
    }
}
