/*
 * A focus listener that prints focusGained or focusLost to standard output on each focus change;
 * the owner argument is not kept.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLogListener extends FocusAdapter {
	
	FocusLogListener(FocusTrackingButton owner)
	{
		super();
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		System.out.println("focusGained");
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		System.out.println("focusLost");
	}
}
