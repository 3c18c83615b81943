/*
 * A mouse listener that opens its stored URL through SwingGL on a left-button release, only while
 * SharedStateButton reports no shared state; in every other case the release does nothing.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;

class BrowserLinkListener extends MouseAdapter{
	
	final String url;
	
	BrowserLinkListener(String url) {
		super();
		this.url = url;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		var sharedState = SharedStateButton.getSharedState();
		
		if(sharedState==null) {
			//Left-click only action
			if(!SwingUtilities.isLeftMouseButton(e))
				return;
			
			SwingGL.openBrowser(url);
		}
		
	}
	
}
