/*
 * Shows periods or sessions as a read-only, single-column "Period" table. The first element of
 * each row decides the text. A PeriodEntity is formatted by AppContext, with PNF and RENKO periods
 * gaining an "R" suffix. A ChartSession shows its name, and anything else leaves the cell blank.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.Objects;

import javax.swing.table.DefaultTableModel;

import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.support.AppContext;

class PeriodOrSessionTableModel extends DefaultTableModel {

	final Class[] columnClasses;
	/**
	 * The real source of cell text; the data array given to the superclass is not read. Only
	 * element 0 of each inner array is used.
	 */
	final Object[][] rowData;

	final ChartController owner;

	PeriodOrSessionTableModel(final ChartController owner, Object[][] data, Object[] cols, Class[] columnClasses, Object[][] sessions) {
		super(data, cols);
		this.columnClasses = columnClasses;
		this.rowData = sessions;
		this.owner = Objects.requireNonNull(owner);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	@Override
	public Object getValueAt(int row, int column) {
		// The column argument is ignored, since there is only one column.
		final Object o = rowData[row][0];
		if (o instanceof PeriodEntity) {
			final PeriodEntity periodEntity = (PeriodEntity) o;
			// PNF and RENKO both format the value and append numericValue2 followed by "R". For
			// example, numericValue2 = 3 gives "... (3R)", while 0 or a negative value falls back
			// to " (1R)".
			if (periodEntity.ctype == CandleType.PNF) {
				if (periodEntity.numericValue2 > 0) {
					return AppContext.formatPeriodValue(periodEntity) + " (" + periodEntity.numericValue2 + "R)";
				} else {
					return AppContext.formatPeriodValue(periodEntity) + " (1R)";
				}
			} else if (periodEntity.ctype == CandleType.RENKO) {
				if (periodEntity.numericValue2 > 0) {
					return AppContext.formatPeriodValue(periodEntity) + " (" + periodEntity.numericValue2 + "R)";
				} else {
					return AppContext.formatPeriodValue(periodEntity) + " (1R)";
				}
			} else {
				return AppContext.formatPeriod(periodEntity);
			}
		} else if (o instanceof ChartSession) {
			final ChartSession session = (ChartSession) o;
			return session.name;
		}
		// Reached for null and for any object that is neither type, since instanceof is false for
		// both.
		return "";
	}

	@Override
	public int getRowCount() {
		// DefaultTableModel's constructor asks for the row count before rowData is set.
		return rowData == null ? 0 : rowData.length;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int i) {
		return "Period";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
