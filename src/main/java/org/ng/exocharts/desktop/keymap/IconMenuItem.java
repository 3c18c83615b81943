/*
 * A JMenuItem with an SVG icon. While no shared state is set, a mouse release inside the item
 * fires the item directly through doClick and leaves it armed.
 */
package org.ng.exocharts.desktop.keymap;

import com.formdev.flatlaf.extras.FlatSVGIcon;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

public class IconMenuItem extends JMenuItem {
	public IconMenuItem(String menuName, FlatSVGIcon icon) {
		super(menuName, icon);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (SharedStateButton.getSharedState() == null) {
			int id = e.getID();
			if (id != MouseEvent.MOUSE_RELEASED) {
				super.processMouseEvent(e);
				return;
			}
			else if (contains(e.getPoint())) {
				doClick();
				setArmed(true);
				return;
			}
		}
		super.processMouseEvent(e);
	}
}
