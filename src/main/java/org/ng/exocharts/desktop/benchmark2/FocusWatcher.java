/*
 * Registers, at most once per process, a listener that reports changes of the permanent focus
 * owner to the current native browser bounds object.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.awt.KeyboardFocusManager;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.app.browser.BrowserBoundsNative;

public class FocusWatcher {
    public static final boolean DEBUG = false;

    private static final AtomicBoolean installed = new AtomicBoolean(false);
    public static void install(){
        // The flag is set before the browser check, so if the browser is missing or not ready on
        // the first call, later calls add no listener either.
        if (!installed.compareAndSet(false, true))
            return;

        BrowserBoundsNative browser = BrowserBoundsNative.current();
        if (browser == null || !browser.isReady()) { return; }


        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addPropertyChangeListener("permanentFocusOwner", new TextFocusListener(browser));
    }
}
