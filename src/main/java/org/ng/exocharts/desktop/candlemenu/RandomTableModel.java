/*
 * Supplies a read-only table of up to three columns. The first twelve rows come from a fixed
 * array, and later rows are produced on demand: column 0 falls back to "item N", column 1 gets a
 * cached random label, and values written through setValueAt are kept in a per-row map. Row and
 * column counts can be changed, and each change fires the matching table event.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.swing.table.AbstractTableModel;

public class RandomTableModel extends AbstractTableModel {
	private final Random random = new Random();
	private final String[] randomLabels = new String[1000];

	/**
	 * Labels are cached by row modulo 1000, so rows 1000 apart share a label. Length runs from 3
	 * to 14. The first letter is uppercase and the rest are lowercase. Labels longer than 6 get a
	 * space at the middle index; for example, length 9 puts it at index 4.
	 */
	private String randomLabel(int row) {
		final int i = row % randomLabels.length;
		String s = randomLabels[i];
		if (s == null) {
			int n = 3 + random.nextInt(12);
			char[] chr = new char[n];
			for (int f = 0; f < chr.length; f++) {
				chr[f] = (char) ((f == 0 ? 'A' : 'a') + random.nextInt('Z' - 'A' + 1));
			}
			if (chr.length > 6) {
				chr[chr.length / 2] = ' ';
			}
			s = new String(chr);
			randomLabels[i] = s;
		}
		return s;
	}

	private final String[] columnNames = new String[]{
			"Look back",
			"Type",
			"Period"
	};
	/**
	 * Indexed by column. Only the first three entries are reachable, because setColumnCount caps
	 * the count at the number of column names.
	 */
	private final Class<?>[] columnClasses = new Class[]{
			Object.class,//history
			Object.class,//type
			String.class,
			String.class,
			Integer.class,
			Boolean.class
	};

	private final boolean[] cellEditable = new boolean[]{
			false,false,false
	};

	private final Object[][] rowData = new Object[][]{
			{"item 1", "item 1b", "January"},
			{"item 2", "item 2b", "February"},
			{"item 3", null, "March"},
			{"item 4", null, "April"},
			{"item 5", null, "May"},
			{"item 6", null, "June"},
			{"item 7", null, "July"},
			{"item 8", null, "August"},
			{"item 9", null, "September"},
			{"item 10", null, "October"},
			{"item 11", null, "November"},
			{"item 12", null, "December"}
	};
	private int columnCount = columnNames.length;
	private int rowCount = rowData.length;
	private final Map<Integer, Object[]> extraRows = new HashMap<>();

	/**
	 * Field initializers run first, so rowCount starts at 12 and this call fires insert or delete
	 * events measured from that.
	 */
	RandomTableModel(int rowCount) {
		this.setRowCount(rowCount);
	}


	void setColumnCount(int newColumnCount) {
		// Counts above three are clamped, because getColumnName indexes columnNames directly.
		if (newColumnCount > columnNames.length) {
			newColumnCount = columnNames.length;
		}
		columnCount = newColumnCount;
		fireTableStructureChanged();
	}

	void setRowCount(int newRowCount) {
		int oldRowCount = rowCount;
		rowCount = newRowCount;
		if (newRowCount > oldRowCount) {
			fireTableRowsInserted(oldRowCount, rowCount - 1);
		} else if (newRowCount < oldRowCount) {
			fireTableRowsDeleted(rowCount, oldRowCount - 1);
		}
	}

	@Override
	public int getRowCount() {
		return rowCount;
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
	public Class<?> getColumnClass(int column) {
		return columnClasses[column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return cellEditable[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object retValue = null;
		// Rows inside the fixed array return directly, so their null type cells stay null and skip
		// the column 0 fallback.
		if (row < rowData.length) {
			return rowData[row][column];
		} else {
			final Object[] extraRowData = extraRows.get(row);
			if (extraRowData != null) {
				retValue = extraRowData[column];
			} else if (column == 1) {
				retValue = randomLabel(row);
			}
		}
		if (column == 0 && retValue == null) {
			return "item " + (row + 1);
		}
		return retValue;
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		if (row < rowData.length) {
			rowData[row][column] = aValue;
		} else {
			// A later row gets its array on first write, sized to the column count at that moment.
			Object[] extraRowData = extraRows.computeIfAbsent(row, k -> new Object[getColumnCount()]);
			extraRowData[column] = aValue;
		}
		this.fireTableCellUpdated(row, column);
	}
}
