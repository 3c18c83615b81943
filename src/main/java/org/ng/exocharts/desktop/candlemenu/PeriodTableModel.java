/*
 * Presents a raw list of PeriodEntity arrays as a read-only, single-column "Look Back" table. Each
 * row shows the first entity of its array, formatted by AppContext.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.ArrayList;
import java.util.Objects;

import javax.swing.table.DefaultTableModel;

import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.support.AppContext;

class PeriodTableModel extends DefaultTableModel {

	final Class[] columnClasses;
	/**
	 * Raw list: every element must be a PeriodEntity[] with at least one entry. Otherwise
	 * getValueAt throws ClassCastException or ArrayIndexOutOfBoundsException.
	 */
	final ArrayList periods;

	final ChartController owner;

	PeriodTableModel(final ChartController owner, Object[][] data, Object[] cols, Class[] columnClasses, ArrayList periods) {
		super(data, cols);
		this.columnClasses = columnClasses;
		this.periods = periods;
		this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return AppContext.formatPeriod(((PeriodEntity[]) periods.get(row))[0]);
	}

	@Override
	public int getRowCount() {
		// DefaultTableModel's constructor asks for the row count before periods is set.
		return periods == null ? 0 : periods.size();
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int i) {
		return "Look Back";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
