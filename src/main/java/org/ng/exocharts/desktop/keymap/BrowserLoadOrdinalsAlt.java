/*
 * Holds the same BrowserEventType mapping as BrowserLoadOrdinals in a separate table: onLoadEnd 1,
 * onLoadError 2, onConsoleMessage 3. Unlisted or absent constants stay 0.
 */
package org.ng.exocharts.desktop.keymap;

import org.ng.exocharts.desktop.app.browser.BrowserEventType;

class BrowserLoadOrdinalsAlt {
	static final int[] ordinals;

	static {
		ordinals = new int[BrowserEventType.values().length];
		try {
			ordinals[BrowserEventType.onLoadEnd.ordinal()] = 1;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[BrowserEventType.onLoadError.ordinal()] = 2;
		} catch(NoSuchFieldError ignore) {}
		try {
			ordinals[BrowserEventType.onConsoleMessage.ordinal()] = 3;
		} catch(NoSuchFieldError ignore) {}
	}
}
