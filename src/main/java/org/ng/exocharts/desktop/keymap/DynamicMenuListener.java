/*
 * Keeps a menu's trailing TimestampedMenu entries in step with its open state:
 * RecentItemsPopulator adds entries when the menu opens, and they are removed from the end when it
 * closes.
 */
package org.ng.exocharts.desktop.keymap;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class DynamicMenuListener implements MenuListener {
	final JMenu menu;
	final JFrame frame;

	DynamicMenuListener(JMenu menu, JFrame frame) {
		this.menu = menu;
		this.frame = frame;
	}

	@Override
	public void menuSelected(MenuEvent e) {
		RecentItemsPopulator.populate(menu, frame);
	}

	@Override
	public void menuDeselected(MenuEvent e) {
		String[] state = SharedStateButton.getSharedState();
		// Walks back from the last item and stops at the first item that is not a TimestampedMenu.
		// With no shared state it removes every trailing one; with shared state set it removes
		// just one.
		while (menu.getItem(menu.getItemCount() - 1) instanceof TimestampedMenu) {
			menu.remove(menu.getItemCount() - 1);

			if (state != null)
				break;
		}
	}

	@Override
	public void menuCanceled(MenuEvent e) { }
}
