/*
 * Adapts a two-dimensional array of CandleType values to a read-only, single-column Swing table
 * headed "Type". Each row shows its first candle type, formatted by AppContext. The data array
 * handed to the superclass is never used for cell values.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.Objects;

import javax.swing.table.DefaultTableModel;

import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.support.AppContext;

class CandleTypeTableModel extends DefaultTableModel {

	/**
	 * Looked up by column index. Only index 0 is ever reached, because the column count is fixed
	 * at 1.
	 */
	final Class[] columnClasses;
	final CandleType[][] candleTypes;

	final ChartController owner;

	CandleTypeTableModel(final ChartController owner, Object[][] data, Object[] cols, Class[] columnClasses, CandleType[][] candleTypes) {
		super(data, cols);
		this.columnClasses = columnClasses;
		this.candleTypes = candleTypes;
		this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Ignores the column and reads only element 0 of the row, so each inner array must hold at
		// least one candle type.
		return AppContext.formatCandleType(candleTypes[rowIndex][0]);
	}

	@Override
	public int getRowCount() {
		// DefaultTableModel's constructor asks for the row count before candleTypes is set.
		return candleTypes == null ? 0 : candleTypes.length;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int i) {
		return "Type";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
