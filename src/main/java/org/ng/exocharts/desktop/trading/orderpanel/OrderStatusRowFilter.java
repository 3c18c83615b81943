/*
 * Row filter that hides the orders of one status, using the same status keys as OrdersPanel, which
 * ANDs one such filter for each deselected status.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import javax.swing.RowFilter;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;

class OrderStatusRowFilter extends RowFilter<OrdersTableModel, Integer>
{

	final String status;

	OrderStatusRowFilter(OrdersPanel ordersPanel, String status)
	{
		this.status = status;
	}

	// Excludes orders whose status matches this filter's key
	@Override
	public boolean include(Entry<? extends OrdersTableModel, ? extends Integer> entry)
	{
		OrdersTableModel model = entry.getModel();
		Object value = model.getValueAt(entry.getIdentifier(), 0);
		if (value instanceof TradeOrderData orderData)
		{
			// The first flag that is set decides, checked filled, then open, then cancelled. So an
			// order flagged both filled and open passes the open filter. Rows with no flag set, or
			// with no order in column 0, always pass.
			if (orderData.isFilledOrder)
				return !"__order_filled".equals(status);
			if (orderData.isOpenOrder)
				return !"__order_open".equals(status);
			if (orderData.isCancelledOrder)
				return !"__order_cancelled".equals(status);
		}
		return true;
	}

}
