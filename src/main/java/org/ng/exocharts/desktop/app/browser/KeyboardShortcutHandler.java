/*
 * Routes CEF key events for ExoSwingBrowser instances to the AuthListener that owns the browser.
 * When clipboard support is available, raw key-downs flagged as system keys are first matched
 * against frame edit commands and the quit key. Keys typed into a focused panel input, and every
 * pre-key event, are left to CEF.
 */
package org.ng.exocharts.desktop.app.browser;

import java.awt.event.KeyEvent;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler;
import org.cef.handler.CefKeyboardHandlerAdapter;
import org.cef.misc.BoolRef;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures;
import org.ng.exocharts.desktop.docking.Startup;

class KeyboardShortcutHandler extends CefKeyboardHandlerAdapter {

    @Override
    public boolean onPreKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent event, BoolRef is_keyboard_shortcut) {
        // Returning false lets every key go on to the renderer untouched.
        return false;
    }

    @Override
    public boolean onKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent event) {

        boolean interactive = ExoBrowserLoader.isInteractive();

        boolean isExoBrowser = browser instanceof ExoSwingBrowser;
        // Outside interactive mode, keys are consumed for ExoSwingBrowser instances and left to
        // CEF for any other browser.
        if (!interactive) {
            return isExoBrowser;
        }
        if (!isExoBrowser) {
            System.out.println("[Error:6323] esw not instance of ExoSwingBrowser");
            return true;
        }
        AuthListener exoCharts = ((ExoSwingBrowser) browser).getExoCharts();
        if (exoCharts == null) {
            return false;
        }
        BrowserPanel panel = exoCharts.getPanel();
        // While a panel input has focus, handleKey is skipped and the key stays with CEF.
        if (panel != null && exoCharts.getPanel().isInputFocused()) {
            return false;
        }
        // Space outside editable fields goes to the listener for every event type, ahead of the
        // shortcut switch.
        if (!event.focus_on_editable_field && event.windows_key_code == KeyEvent.VK_SPACE) {
            return exoCharts.handleKey(browser, event);
        }

        // Only raw key-downs can reach the shortcuts; char and key-up events go straight to the
        // listener.
        if (event.type != CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN) {
            return exoCharts.handleKey(browser, event);
        }


        // Without clipboard support, system-key combinations fall through to the listener like any
        // other key.
        if (event.is_system_key && ExoFeatures.ClipboardSupport.isAvailable()) {

            switch (event.unmodified_character) {

                case 'a':
                    browser.getFocusedFrame().selectAll();
                    return true;
                case 'c':
                    browser.getFocusedFrame().copy();
                    return true;
                case 'v':
                    browser.getFocusedFrame().paste();
                    return true;
                case 'x':
                    browser.getFocusedFrame().cut();
                    return true;
                case 'z':
                    browser.getFocusedFrame().undo();
                    return true;
                // The capital form maps to redo and the lower-case form to undo.
                case 'Z':
                    browser.getFocusedFrame().redo();
                    return true;

                // closes the main frame
                case 'q':
                    // The shared reference is cleared after dispose, so a repeated 'q' finds null
                    // and only consumes the key.
                    if (Startup.mainFrameRef.get() == null)
                        return true;
                    Startup.mainFrameRef.get().dispose();
                    Startup.mainFrameRef.set(null);
                    return true;

            }
        }

        // Other system-key characters and non-system key-downs end here.
        return exoCharts.handleKey(browser, event);



    }
}
