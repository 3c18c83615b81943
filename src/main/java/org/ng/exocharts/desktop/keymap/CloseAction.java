/*
 * A Swing action whose only effect is to dismiss the FloatingPopupWindow it was built for,
 * whatever the event.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {
	final FloatingPopupWindow owner;

	CloseAction(FloatingPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.dismiss();
	}
}
