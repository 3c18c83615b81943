/*
 * Builds a lookup table from each BrowserEventType ordinal to a fixed case number: onLoadEnd 1,
 * onLoadError 2, onConsoleMessage 3. Any other constant, or a listed name missing from the enum at
 * run time, keeps the value 0.
 */
package org.ng.exocharts.desktop.keymap;

import org.ng.exocharts.desktop.app.browser.BrowserEventType;

class BrowserLoadOrdinals {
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
