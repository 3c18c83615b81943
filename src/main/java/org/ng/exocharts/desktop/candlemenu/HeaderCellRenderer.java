/*
 * Renders table header cells as one reused, centered, bold label whose text is each header value's
 * string form.
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Component;
import java.awt.Font;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

class HeaderCellRenderer extends JLabel implements TableCellRenderer {

	final ChartController owner;

	public HeaderCellRenderer(final ChartController owner, Border border) {
		super();
		this.owner = Objects.requireNonNull(owner);
		// Derives an 11-point bold font from the label's default font. The foreground comes from
		// the look and feel's TitlePane.foreground key.
		setFont(getFont().deriveFont(Font.BOLD, 11));
		setForeground(UIManager.getColor("TitlePane.foreground"));
		setBorder(border);
		setHorizontalAlignment(JLabel.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The same label is returned for every header cell, so the value passed in must be
		// non-null.
		setText(value.toString());
		return this;
	}
}
