/*
 * Serves the page's Java bridge. Requests to the exo_get_java host that carry one POST body are
 * answered in memory: either by storing localStorage data on the owning ExoSwingBrowser or by
 * asking ExoBrowserLoader.resolveResource for a handler. Other URLs go to
 * ExoBrowserLoader.resolveRequest. A null return from getResourceHandler leaves the request to
 * CEF's normal loading, and browsers that are not ExoSwingBrowser instances always get null.
 */
package org.ng.exocharts.desktop.app.browser;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefResourceHandler;
import org.cef.handler.CefResourceRequestHandlerAdapter;
import org.cef.network.CefPostDataElement;
import org.cef.network.CefRequest;
import org.cef.network.CefRequest.ResourceType;
import org.cef.network.CefResponse;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.browser.InMemoryResourceHandler;

class BridgeResourceRequestHandler extends CefResourceRequestHandlerAdapter {

	@Override
	public CefResourceHandler getResourceHandler(CefBrowser browser, CefFrame frame, CefRequest request) {
		final ExoSwingBrowser esw;
		if (browser instanceof ExoSwingBrowser) {
			esw = ((ExoSwingBrowser) browser);
		} else {
			System.out.println("[Error:6322] esw not instance of ExoSwingBrowser");
			esw = null;
		}
		
		if (esw != null) {
			try {
				String url = request.getURL();
				if (url != null) {
					if (url.startsWith("http://exo_get_java/?")
							|| url.startsWith("https://exo_get_java/?")) {
						
						InMemoryResourceHandler h;
						
						// Bridge calls need exactly one POST element; zero or several elements
						// fall through to the null return below, so CEF loads the URL itself.
						if (request.getPostData().getElementCount() == 1) {
							Vector<CefPostDataElement> vec = new Vector<>();
							request.getPostData().getElements(vec);
							String postData = null;
							for (CefPostDataElement el : vec) {
								int elCnt = el.getBytesCount();
								// A zero-length element still gets an empty array, so postData
								// becomes an empty string rather than staying null.
								byte[] data = new byte[0];
								if (elCnt > 0) {
									data = new byte[elCnt];
								}
								el.getBytes(el.getBytesCount(), data);
								postData = new String(data, StandardCharsets.UTF_8);
								break;
							}
							
							String functionCall = url.replace("http://exo_get_java/?", "").replace("https://exo_get_java/?", "");
							
							if ("BRIDGE_localStorageSetItem".equals(functionCall)) {
								esw.localStorageSetItem(postData);
								byte[] responseData = new byte[0];
								h = new InMemoryResourceHandler(responseData, ExoBrowserLoader.DEFAULT_HEADERS, 200);
								return h;
							}
							
							InMemoryResourceHandler h0 = ExoBrowserLoader.resolveResource(functionCall, postData, esw);
							// Answering an unresolved call with an empty 200 instead of null keeps
							// it from going out to the network.
							if (h0 != null) {
								h = h0;
							} else {
								// If handler is null, we respond with empty
								byte[] responseData = new byte[0];
								h = new InMemoryResourceHandler(responseData, ExoBrowserLoader.DEFAULT_HEADERS, 200);
							}
							return h;
						}
						
						return null;
					}
					
					return ExoBrowserLoader.resolveRequest(request);
				}
			} catch (Exception e) {
				// Any failure, including one while reading the post data, is logged only in debug
				// mode and ends in the null return.
				if (AppLogger2.debug) {
					AppLogger2.logger.error(e);
				}
			}
		}
		
		return null;
	}

	@Override
	public boolean onResourceResponse(CefBrowser browser, CefFrame frame, CefRequest request,
		CefResponse response) {
		try {
			String url = request.getURL();
			if (url != null) {
				if (url.startsWith("https://app.charts.example/")
						&& request.getResourceType() == ResourceType.RT_MAIN_FRAME) {
				}
				
			}
		} catch (Exception e) {
			if (AppLogger2.debug) {
				AppLogger2.logger.error(e);
			}
		}
		
		// Returning false tells CEF not to restart or redirect the request.
		return false;
	}

}
