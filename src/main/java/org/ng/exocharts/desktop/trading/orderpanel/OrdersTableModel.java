/*
 * Stores the live orders as a list of TradeOrderData, one per row, and every column returns the
 * whole order for the renderer to format. getRowCount, getValueAt and upsertOrder lock on that
 * list. upsertOrder replaces an order whose content changed, matched by uniqueID, or appends a new
 * one; each change fires the matching table event and flags ChartRootPane for repaint. PnL updates
 * go into a concurrent map keyed by uniqueID and are batched through a 500 ms one-shot Swing
 * timer. A static mode, set to 33 when the class loads, and the refresh guard derived from it
 * switch several branches.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.bybit.api.client.domain.CategoryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.ng.exocharts.desktop.a_dto.trading.OrderPnLData;
import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.docking.ChartRootPane;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Table model for the live order display.
 */
public class OrdersTableModel extends DefaultTableModel {

	/**
	 * The row store: list index equals table row index.
	 */
	final ArrayList<TradeOrderData> orders = new ArrayList<>();
	public static final String[] columnNames = {
					"Exchange",
					"Account",
					"Symbol",
					"Status",
					"Type",
					"Price",
					"Size",
					"Size USD",
					"TP Trigger",
					"TP",
					"SL Trigger",
					"SL",
					"Time",
					""
	};
	/**
	 * Fixed by the names array. The last, empty-named column is the one CellClickHandler treats as
	 * the button column.
	 */
	private static final int columnCount = columnNames.length;
	private TradeOrderPanel selectionController = null;

	private static final int REFRESH_DELAY_MS = 500;
	private Timer refreshTimer = null;
	/**
	 * Set here when a refresh is scheduled; nothing in this class resets it.
	 */
	final AtomicBoolean refreshPending = new AtomicBoolean(false);
	final ConcurrentHashMap<String, OrderPnLData> pnlByUniqueId = new ConcurrentHashMap<>();

	private static int mode;

	static {
		// With mode 33, getMode() is non-zero and getRefreshGuard() returns 0 until setMode(0) is
		// called.
		setMode(33);
	}

	@Override
	public int getRowCount() {
		int flag = getMode();
		// the super constructor asks for the row count before the list is initialised
		if (flag != 0 && this.orders == null) {
			return 0;
		}
		synchronized (this.orders) {
			return this.orders.size();
		}
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		int flag = getMode();
		synchronized (this.orders) {
			if (flag != 0 && row < 0) {
				return null;
			}
			// Rows past the end give null instead of throwing. The column index is never used,
			// because every cell of a row holds the same order.
			if (row >= this.orders.size()) {
				return null;
			}
		}
		TradeOrderData order;
		synchronized (this.orders) {
			order = this.orders.get(row);
		}
		return order;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Does nothing, matching isCellEditable always returning false.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Declaring one class for all columns lets a single renderer draw every cell.
		return TradeOrderData.class;
	}

	/**
	 * Stores PnL into the table's {@link #pnlByUniqueId} map
	 * and schedules a batched refresh.
	 */
	public void queuePnlUpdate(final OrderPnLData pnl) {
		// With guard 0, a null PnL or one without a uniqueID is dropped. Otherwise the newest PnL
		// per id is stored, and a timer is started only if no refresh is pending. For example,
		// three updates within 500 ms schedule one refresh; the second and third only overwrite
		// map entries.
		int guard = getRefreshGuard();
		if (guard == 0 && pnl == null) {
			return;
		}
		boolean hasId = TextUtils.isNonEmpty(pnl.uniqueID);
		boolean skipRefresh = hasId;
		if (guard == 0) {
			if (!hasId) {
				return;
			}
			// compute replaces any earlier entry for the id with this PnL, so the latest value
			// wins.
			pnlByUniqueId.compute(pnl.uniqueID, (key, existing) -> pnl);
			// a refresh is already scheduled
			skipRefresh = refreshPending.get();
		}
		if (skipRefresh) {
			return;
		}
		refreshPending.set(true);

		// The timer is created on the first schedule and reused with restart afterwards. It is
		// non-repeating, so each schedule fires once.
		Timer t = refreshTimer;
		if (guard == 0) {
			if (t == null) {
				refreshTimer = new Timer(REFRESH_DELAY_MS, new RefreshAction(this));
				refreshTimer.setRepeats(false);
				refreshTimer.setCoalesce(false);
				refreshTimer.start();
				return;
			}
			t = refreshTimer;
		}
		t.restart();
	}

	/**
	 * Insert or update an order in the table model.
	 */
	public void upsertOrder(TradeOrderData order) {
		int guard = getRefreshGuard();
		boolean existing = false;
		int deleteRowIndex = -1;
		int updateRowIndex = -1;
		TradeOrderData existingOrder = null;
		synchronized (this.orders) {
			if (guard == 0) {
				int counter = 0;
				for (TradeOrderData existingRowOrder : this.orders) {
					// Orders are matched by uniqueID. A match that isSameAs reports as unchanged
					// records no update index, so the method returns without firing any event.
					if (existingRowOrder.uniqueID.equals(order.uniqueID)) {
						existing = true;
						existingOrder = existingRowOrder;
						if (!existingRowOrder.isSameAs(order)) {
							updateRowIndex = counter;
							break;
						}
					}
					counter++;
				}

				if (existing) {
					if (deleteRowIndex >= 0) {
						this.orders.remove(existingOrder);
						ChartRootPane.repaintFlag.setRepaintNeeded(true);
						fireTableRowsDeleted(deleteRowIndex, deleteRowIndex);

						if (selectionController != null) {
							TradeOrderData selectedOrder = selectionController.getSelectedOrder();
							if (selectedOrder != null && existingOrder.uniqueID.equals(selectedOrder.uniqueID)) {
								selectionController.removeStaleSelection();
							}
						}
						return;
					}
					// The changed order replaces the old one at the same row. If the panel's
					// selected order has the same id, it is reselected with the new object so the
					// panel shows the fresh values.
					if (updateRowIndex >= 0) {
						this.orders.set(updateRowIndex, order);
						ChartRootPane.repaintFlag.setRepaintNeeded(true);
						fireTableRowsUpdated(updateRowIndex, updateRowIndex);

						TradeOrderData selectedOrder = selectionController.getSelectedOrder();
						if (selectedOrder != null && existingOrder.uniqueID.equals(selectedOrder.uniqueID)) {
							selectionController.clearSelection(false);
							selectionController.select(order);
						}
					}
					return;
				}
			}

			// New orders are appended, so the inserted row is the last one; with 4 existing rows
			// the new one is row 4.
			this.orders.add(order);
			int insertRowIndex = this.orders.size() - 1;
			ChartRootPane.repaintFlag.setRepaintNeeded(true);
			fireTableRowsInserted(insertRowIndex, insertRowIndex);
		}
	}

	/**
	 * Returns the live list, not a copy, so callers that iterate it share it with the locked
	 * methods.
	 */
	public ArrayList<TradeOrderData> getOrders() {
		return orders;
	}

	/**
	 * Remove all orders for a given account and category.
	 */
	public void removeOrders(CategoryType category, String backendUserId, String apiKeyExoUiId) {
		int flag = getMode();
		int index = 0;
		TreeMap<Integer, TradeOrderData> toDelete = new TreeMap<>();
		for (TradeOrderData order : this.orders) {
			if (flag == 0) {
				break;
			}
			// An order matches when it has the same exchange user id and UI key id, and its
			// category string equals category.toString(). With mode zero the loop stops before
			// checking any order.
			if (order.exchangeUserID.equals(backendUserId)
							&& order.apiKeyExoUiId.equals(apiKeyExoUiId)
							&& order.category.equals(category.toString())) {
				toDelete.put(index, order);
			}
			++index;
		}
		// Indices are removed from highest to lowest so each removal leaves the smaller indices
		// still to come valid. For example, rows 1 and 3 are removed as 3, then 1.
		for (Map.Entry<Integer, TradeOrderData> entry : toDelete.descendingMap().entrySet()) {
			// intValue forces List.remove(int), removal by index, rather than remove(Object).
			this.orders.remove(entry.getKey().intValue());
			ChartRootPane.repaintFlag.setRepaintNeeded(true);
			this.fireTableRowsDeleted(entry.getKey(), entry.getKey());
		}
	}

	public void setSelectionController(TradeOrderPanel selectionController) {
		this.selectionController = selectionController;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	public static int getMode() {
		return mode;
	}

	public static int getRefreshGuard() {
		// Returns 110 when mode is zero and 0 otherwise.
		return (OrdersTableModel.getMode() == 0 ? 1 : 0) * 110;
	}
}
