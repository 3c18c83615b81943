/*
 * File dialog handler that only prints a line to standard output and returns false, which in CEF
 * lets the browser show its default dialog.
 */
package org.ng.exocharts.desktop.app.browser;

import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefFileDialogCallback;
import org.cef.handler.CefDialogHandler;

class FileDialogHandler implements CefDialogHandler {

    @Override
    public boolean onFileDialog(CefBrowser browser, FileDialogMode mode, String title, String defaultFilePath,
            Vector<String> acceptFilters, Vector<String> acceptExtensions, Vector<String> acceptDescriptions,
            CefFileDialogCallback callback) {
        System.out.println("onFileDialog todo::");
        return false;
    }
}
