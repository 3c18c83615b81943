/*
 * Mutable browser settings holding a windowless frame rate (default 0) and a shared-texture flag
 * (default false); clone copies both into a new instance.
 */
package org.cef;

public class CefBrowserSettings {
	public int windowless_frame_rate = 0;
	public boolean shared_texture_enabled=false;

	@Override 
	public CefBrowserSettings clone() {
		CefBrowserSettings settings = new CefBrowserSettings();
		settings.windowless_frame_rate = windowless_frame_rate;
		settings.shared_texture_enabled = shared_texture_enabled;
		return settings;
	}
}
