/*
 * A mouse listener that consumes every click and shows the default account modal through
 * AccountModals, for left-button clicks only; the owner argument is not kept.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.login.AccountModals;

class ApiManagerClickListener extends MouseAdapter {
	
	ApiManagerClickListener(ApiConnectionButton owner) {
		super();
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		e.consume();
		if(SwingUtilities.isLeftMouseButton(e)) {
			AccountModals.showDefault();
		}
	}
	
}
