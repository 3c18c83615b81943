/*
 * Turns opening a menu into showing a FloatingPopupWindow. The menu's own popup is closed first,
 * then the window is placed either near the mouse pointer or directly under the menu, depending on
 * the operating system.
 */
package org.ng.exocharts.desktop.keymap;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.ng.exocharts.desktop.docking.ThemeOwner;

class MenuPositionListener implements MenuListener {
	final JMenu menu;
	final ThemeOwner anchor;

	MenuPositionListener(JMenu menu, ThemeOwner anchor) {
		this.menu = menu;
		this.anchor = anchor;
	}

	@Override
	public void menuSelected(MenuEvent e) {
		// The nested invokeLater runs this two event-queue passes later, after Swing has finished
		// its own selection handling. Only then can the menu be deselected and its popup hidden
		// without being reopened.
		SwingUtilities.invokeLater(() -> {
			SwingUtilities.invokeLater(() -> {
				menu.setSelected(false);
				menu.setPopupMenuVisible(false);
				Rectangle bounds = anchor.getGraphicsConfiguration().getBounds();
				int x, y;
				// On macOS the window goes 50 pixels left of the pointer and 24 pixels below the
				// top of the screen that holds the anchor. For example, a pointer at x 400 on a
				// screen whose top is y 0 gives (350, 24).
				if (System.getProperty("os.name").toLowerCase().contains("mac")) {
					Point pointer = MouseInfo.getPointerInfo().getLocation();
					x = pointer.x - 50;
					y = bounds.y + 24;
				} else {
					// Elsewhere the window sits just under the menu. A menu at screen (100, 30)
					// with height 22 gives (100, 52).
					Point p = menu.getLocationOnScreen();
					x = p.x;
					y = p.y + menu.getHeight();
				}
				FloatingPopupWindow.showAt(anchor, x, y);
			});
		});
	}

	@Override
	public void menuDeselected(MenuEvent e) { }

	@Override
	public void menuCanceled(MenuEvent e) { }
}
