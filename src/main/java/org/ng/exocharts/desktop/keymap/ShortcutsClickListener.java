/*
 * A mouse listener that consumes every click and constructs a ShortcutsDialogLauncher on a
 * left-button click; the owner argument is not stored.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ShortcutsClickListener extends MouseAdapter {
	
	ShortcutsClickListener(ShortcutsReferenceButton owner) {
		super();
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		e.consume();
		if(SwingUtilities.isLeftMouseButton(e)) {
			new ShortcutsDialogLauncher();
		}
	}
	
}
