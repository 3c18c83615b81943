/*
 * Row filter that hides every order of one symbol; OrdersPanel ANDs one such filter for each
 * deselected symbol button.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import javax.swing.RowFilter;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.system.TextUtils;

class PairRowFilter extends RowFilter<OrdersTableModel, Integer>
{

	final String pair;

	PairRowFilter(OrdersPanel ordersPanel, String pair)
	{
		this.pair = pair;
	}

	// Excludes orders of this filter's pair
	@Override
	public boolean include(Entry<? extends OrdersTableModel, ? extends Integer> entry)
	{
		OrdersTableModel model = entry.getModel();
		Object value = model.getValueAt(entry.getIdentifier(), 0);
		// Only the order's symbol is normalized with TextUtils.normalize, and pair is compared as
		// given. Rows with no order in column 0 always pass.
		if (value instanceof TradeOrderData orderData)
			return !TextUtils.normalize(orderData.symbol).equals(pair);
		return true;
	}
}
