/*
 * Popup for the orders table header that never opens a menu. A right-click on a header only
 * cancels any column drag and repaints the header and its table, and any other invoker is ignored.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

class HeaderPopupMenu extends JPopupMenu
{

	final OrdersPanel panel;

	HeaderPopupMenu(OrdersPanel panel)
	{
		this.panel = Objects.requireNonNull(panel);
	}

	@Override
	public void show(Component invoker, int x, int y)
	{
		if(!(invoker instanceof JTableHeader header))
			return;

		header.setDraggedColumn(null);
		header.repaint();
		header.getTable().repaint();
	}
}
