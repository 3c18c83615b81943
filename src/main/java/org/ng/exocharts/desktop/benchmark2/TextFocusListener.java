/*
 * Receives focus-owner property changes and passes one boolean per change to the browser object.
 */
package org.ng.exocharts.desktop.benchmark2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

import org.ng.exocharts.desktop.app.browser.BrowserBoundsNative;

// Meldet dem Browser, ob gerade eine Textkomponente den Fokus hat.
class TextFocusListener implements PropertyChangeListener {
    final BrowserBoundsNative browser;
    TextFocusListener(BrowserBoundsNative browser) { this.browser = browser; }
    @Override public void propertyChange(PropertyChangeEvent e) {
        // The new value is null when there is no permanent focus owner, and that case is reported
        // as not focused.
        boolean focused = e.getNewValue() instanceof JTextComponent;
        browser.setTextFocused(focused);
    }
}
