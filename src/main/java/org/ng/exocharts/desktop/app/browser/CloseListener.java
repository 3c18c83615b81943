/*
 * Window listener that, when its window starts closing, asks PopupManager to close the popup for
 * the owning ExoSwingBrowser.
 */
package org.ng.exocharts.desktop.app.browser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class CloseListener extends WindowAdapter {
    final ExoSwingBrowser owner;

    @Override
	public void windowClosing(WindowEvent e) {
			PopupManager.closePopup(owner);
	}
}
