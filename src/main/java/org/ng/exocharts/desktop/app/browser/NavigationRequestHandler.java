/*
 * Decides in onBeforeBrowse whether CEF may load each navigation, where returning true cancels it.
 * Bridge marker URLs are consumed, popups pass, and for a browser tied to a node, external links
 * are allowed (PUBLIC_WEB), sent to the system browser (user clicks) or blocked. isExternalUrl and
 * hasSchemeAndHost treat load.html, localhost, chrome and devtools URLs as local. The same handler
 * routes HTTP auth prompts to a Swing dialog and gives every resource request a fresh
 * BridgeResourceRequestHandler.
 */
package org.ng.exocharts.desktop.app.browser;

import java.awt.Component;
import java.awt.Desktop;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefAuthCallback;
import org.cef.callback.CefCallback;
import org.cef.handler.CefLoadHandler.ErrorCode;
import org.cef.handler.CefRequestHandler.TerminationStatus;
import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.handler.CefResourceRequestHandler;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;
import org.ng.exocharts.desktop.app.AppLogger;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.browser.AuthDialogTask;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Controls navigation policy: handles the Java bridge calls, keeps app-internal
 * URLs in the browser and opens external links in the system browser.
 */
class NavigationRequestHandler extends CefRequestHandlerAdapter {
	@Override
	public boolean onBeforeBrowse(CefBrowser browser, CefFrame frame, CefRequest request, boolean user_gesture, boolean is_redirect) {
		ExoSwingBrowser esw = null;
		if (browser instanceof ExoSwingBrowser) {
			esw = (ExoSwingBrowser) browser;
		}
		String url = request.getURL();
		// A null URL is cancelled outright.
		if (url == null) {
			return true;
		}
		// The fav_back marker never loads; its only effect is running webFavBack on the Swing
		// event thread.
		if (esw != null && url.contains("http_exo_get_java_BRIDGE_wev_fav_back")) {
			ExoSwingBrowser favBrowser = esw;
			SwingUtilities.invokeLater(() -> favBrowser.webFavBack());
			return true;
		}

		// Squawk click markers, shifted or not, are swallowed here with no action.
		if (esw != null && url.contains("http_exo_get_java_BRIDGE_callSquawk_click_shift")) {
			return true;
		}

		if (esw != null && url.contains("http_exo_get_java_BRIDGE_callSquawk_click")) {
			return true;
		}
		
		if (browser instanceof ExoSwingBrowser) {
			esw = (ExoSwingBrowser) browser;

			// While a popup is open for this browser every navigation is allowed, before any node
			// rule is checked.
			if (PopupManager.isPopupOpen(esw)) {
				return false;
			}
			
			AuthListener lsnr = esw.getExoCharts();
			
			
			if (lsnr != null && lsnr.getBrowserNode() != null) {
				BrowserNodeEntity node = lsnr.getBrowserNode();
				
				if (node.nodeType == ExoToolType.PUBLIC_WEB) {
					// on PUBLIC_WEB external URLs stay in the browser, local ones are canceled
					return !isExternalUrl(url, true);
				}
				
				// For a user click, an external URL opens in the desktop browser and CEF's own
				// navigation is still cancelled, even if browse throws.
				if (user_gesture) {
					if (isExternalUrl(url, false)) {
						// Open external links in system browser
						try {
							Desktop.getDesktop().browse(new URI(url));
						} catch (Exception e) {
							AppLogger2.logger.error(e);
						}
						if (AppLogger2.debug) {
							System.out.println("NAV [118] Prevented external link url:" + url);
						}
						return true;
					}
					return false;
				}
				
				// Script or redirect navigations to external URLs are blocked without opening
				// anything.
				if (isExternalUrl(url, false)) {
					System.out.println("NAV [119] Prevented external link " + url);
					return true;
				}
				return false;
			}
			
			// Without a listener or node, external URLs are cancelled and local ones load.
			return isExternalUrl(url, false);
		}
		
		// Browsers that are not ExoSwingBrowser are never restricted.
		return false;
	}
	
	// true for URLs outside the app's own pages (load.html, chrome, devtools, localhost)
	private boolean isExternalUrl(String url, boolean onStartUrl) {
		// Strings TextUtils rejects count as local, so the external-link rules neither open nor
		// block them.
		if (!TextUtils.isValidUrl(url)) {
			return false;
		}

		// These exceptions are tested before the load.html check, so they win over it.
		if (onStartUrl) {
			if (url.startsWith("http://load.html/getExoWebFavorites")) {
				return true;
			}
			if (url.contains("/exoloadsim")) {
				return true;
			}
		}
		boolean isLocal = hasSchemeAndHost(url, "http", "load.html");
		
		isLocal = isLocal ? isLocal : hasSchemeAndHost(url, "https", "load.html");
		
		isLocal = isLocal ? isLocal : url.startsWith("chrome");
		
		isLocal = isLocal ? isLocal : url.startsWith("devtools");
		
		isLocal = isLocal ? isLocal : hasSchemeAndHost(url, "http", "localhost");
		
		isLocal = isLocal ? isLocal : hasSchemeAndHost(url, "https", "localhost");
			
		return !isLocal;
	}
	
	// true when the URL's scheme and host equal the given ones exactly
	private static boolean hasSchemeAndHost(String url, String scheme, String host) {
		// Comparison ignores case and port; an unparsable URL or one without a host yields false.
		try {
			URI uri = new URI(url);
			return scheme.equalsIgnoreCase(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost());
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public boolean onOpenURLFromTab(CefBrowser browser, CefFrame frame, String target_url, boolean user_gesture) {
		// Returning false leaves opening the URL to CEF's default handling.
		return false;
	}
	
	
	@Override
	public boolean getAuthCredentials(CefBrowser browser, String origin_url, boolean isProxy, String host, int port, String realm, String scheme, CefAuthCallback callback) {
		final ExoSwingBrowser esw;
		if (browser instanceof ExoSwingBrowser) {
			esw = ((ExoSwingBrowser) browser);
		} else {
			System.out.println("[Error:6321] esw not instance of ExoSwingBrowser");
			return true;
		}

		// With a listener, true means the callback is answered later by AuthDialogTask on the
		// Swing thread, parented to the listener component's window cast to JFrame; without one,
		// false cancels the authentication.
		AuthListener lsnr = esw.getExoCharts();
		if (lsnr != null) {
			Component winComp = lsnr.getWindowComponent();
			JFrame commonWindow = (JFrame) SwingUtilities.getWindowAncestor(winComp);
			
	        SwingUtilities.invokeLater(new AuthDialogTask(commonWindow, callback));
	        
			return true;
		}

		// lsnr is null
		return false;
	}
	
	@Override
	public void onRenderProcessTerminated(CefBrowser browser, TerminationStatus status, int error_code, String error_string) {
		// Only logs the termination; nothing here reloads the browser.
		AppLogger.instance.info("Render process terminated: " + status + " errorCode: " + error_code
			+ " errorString: " + error_string);
	}
	
	
	@Override
	public boolean onCertificateError(CefBrowser browser, ErrorCode cert_error, String request_url, CefCallback callback) {
		// returning false cancels the request
		return false;
	}
	
	@Override
	public CefResourceRequestHandler getResourceRequestHandler(CefBrowser browser, CefFrame frame, CefRequest request, boolean isNavigation, boolean isDownload, String requestInitiator, BoolRef disableDefaultHandling) {
		// A new handler per request; it has no fields, so nothing is shared between requests.
		return new BridgeResourceRequestHandler();
	}

	private static final AtomicLong idCounter = new AtomicLong();
	private static volatile byte[] fillBuffer;
	private static volatile long lastStamp = 0;
	private static byte[] getFilledBytes(int minSize) {
		if (AppLogger2.debug) {
			if (fillBuffer == null) {
				synchronized(CefBrowser.class) {
					if (fillBuffer == null) {
						fillBuffer = new byte[1024*1024*1024];
						Arrays.fill(fillBuffer, (byte) 'B');
					}
				}
			}
			
			return minSize >= fillBuffer.length ? fillBuffer : Arrays.copyOf(fillBuffer, minSize);
		} else {
			return new byte[0];
		}
	}
	
	
}
