/*
 * Connects row selection in the orders table to the TradeOrderPanel. When a settled selection
 * change lands on a row holding a TradeOrderData, that order replaces the panel's selection; any
 * other outcome clears the panel's stale selection. Exceptions are logged and never propagated to
 * Swing.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.account.widgets.SelectionChangeTracker;

class OrderSelectionListener extends SelectionChangeTracker {
	final OrdersPanel owner;

	OrderSelectionListener(OrdersPanel owner) {
		Objects.requireNonNull(owner);
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		try {
			boolean selected = false;
			int newRow = this.owner.table.getSelectedRow();
			int newColumn = this.owner.table.getSelectedColumn();
			// Intermediate events during a drag are skipped, so the panel reacts only once the
			// selection settles.
			if (event.getValueIsAdjusting()) {
				return;
			}
			// No work is done when the tracker reports the same row and column as last time.
			if (!selectionChanged(newRow, newColumn)) {
				return;
			}
			// getSelectedRow returns -1 when nothing is selected, which lands here and clears the
			// panel.
			if (newRow < 0 || newRow >= this.owner.table.getRowCount()) {
				this.owner.tradeOrderPanel.removeStaleSelection();
				return;
			}
			TradeOrderData selectedOrder = null;
			Object tableValue = this.owner.table.getValueAt(newRow, newColumn);
			if (tableValue instanceof TradeOrderData) {
				selectedOrder = (TradeOrderData) tableValue;
			}

			if (selectedOrder != null) {

				// The previous selection is cleared before the new order is selected, so only one
				// order stays selected.
				this.owner.tradeOrderPanel.clearSelection(false);
				this.owner.tradeOrderPanel.select(selectedOrder);
				selected = true;
			}
			if (!selected) {
				this.owner.tradeOrderPanel.removeStaleSelection();
			}
		} catch (Exception e) {
			AppLogger2.logger.error(e);
		}
	}
}
