/*
 * Mouse listener that turns the shared RoundedBorder's alternate colour on while the pointer is
 * over the component and off when it leaves. It repaints the component after each change so the
 * border is drawn again with the new colour.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class HoverListener extends MouseAdapter {
	final Component component;
	final RoundedBorder state;

	HoverListener(RoundedBorder state, Component component) {
		this.component = component;
		this.state = Objects.requireNonNull(state);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		state.useAltColor = true;
		component.repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		state.useAltColor = false;
		component.repaint();
	}
}
