/*
 * Hit-tests mouse releases against the StyledButton children drawn inside the last, unnamed column
 * of a JTable. When a button is hit, it flags the row's order with preventSelection and can select
 * that row. It gets the row by dividing the click's y by the fixed row height. It then lays out a
 * fresh renderer panel at the cell's size and adds up the column widths, which turns each button's
 * local position into table coordinates. mouseReleased acts only while OrdersTableModel.getMode()
 * is non-zero and only for the left button.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;

public class CellClickHandler extends MouseAdapter {
	private final JTable table;

	public CellClickHandler(JTable table) {
		this.table = table;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (OrdersTableModel.getMode() != 0) {
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}
			handleCellClick(e, true);
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// Presses are ignored on purpose, so the hit test runs once per click, on release.
		return;
	}

	public void handleCellClick(MouseEvent e, boolean selectRow) {
		int flag = OrdersTableModel.getMode();

		int column = this.table.getColumnModel().getColumnIndexAtX(e.getX());
		// Assumes every row has the same height. For example, y = 57 with 20-pixel rows gives row
		// 2.
		int row = e.getY() / this.table.getRowHeight();
		if (flag != 0) {
			if (row >= this.table.getRowCount() || row < 0 || column >= this.table.getColumnCount() || column < 0) {
				return;
			}
		}
		// only the last column holds the buttons
		if ((flag != 0 ? column : row) != OrdersTableModel.columnNames.length - 1) {
			return;
		}
		Object value = this.table.getValueAt(row, column);
		if (flag != 0 && !(value instanceof TradeOrderData)) {
			return;
		}
		TradeOrderData order = (TradeOrderData) value;
		// The renderer component is requested as selected and focused, the same way the cell is
		// painted, so its buttons match what the user clicked.
		Component rendererComponent = this.table.getCellRenderer(row, column).getTableCellRendererComponent(this.table, value, true, true, row, column);
		if (flag != 0 && !(rendererComponent instanceof JPanel)) {
			return;
		}
		JPanel panel = (JPanel) rendererComponent;
		// The panel is sized to the column width and row height and then laid out. Without this,
		// the child locations would not correspond to the painted cell.
		panel.setBounds(new Rectangle(this.table.getColumnModel().getColumn(column).getWidth(), this.table.getRowHeight()));
		panel.doLayout();
		for (Component child : panel.getComponents()) {
			if (flag == 0) {
				return;
			}
			if (!(child instanceof StyledButton)) continue;
			int left = 0;
			int top = row * this.table.getRowHeight();
			// The widths of all earlier columns give the cell's left edge. For example, a click in
			// column 2 with columns 0 and 1 at 100 and 80 pixels starts at x = 180, before the
			// button's own offset is added.
			for (int i = 0; i < column; ++i) {
				left += this.table.getColumnModel().getColumn(i).getWidth();
			}
			Point location = child.getLocation();
			Rectangle bounds = child.getBounds();
			left += location.x;
			top += location.y;
			// The first StyledButton whose bounds do not contain the click ends the search; no
			// later button is tried.
			if (e.getX() < left) return;
			if (e.getY() <= top) return;
			if (e.getX() > left + bounds.width) return;
			if (e.getY() > top + bounds.height) return;
			// The flag is set on the order object itself, so it survives past this handler for any
			// code that reads preventSelection.
			order.preventSelection = true;
			if (selectRow) {
				this.table.setRowSelectionInterval(row, row);
			}
			return;
		}
	}
}
