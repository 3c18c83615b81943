/*
 * Renders each cell of a candle-type table through one reused JCheckBoxMenuItem, colored by table
 * selection and by whether the row's first candle type equals owner.settings.ctype. When a tag is
 * present and the row is selected, the shared flag is read and then cleared. If the flag was not
 * set, owner.selectionFlags[1] is reset, and it is set again when the selected row holds the
 * current ctype. A row holding the current ctype that is not the table's selected row gets the
 * inactive-selection colors. Every tagged render ends with owner.refresh().
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Component;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.ng.exocharts.desktop.service_layer.enums.CandleType;

class CandleTypeCellRenderer implements TableCellRenderer {
    String text;
    JCheckBoxMenuItem menuItem;
    /**
     * Shared with other code; each selected render clears it, so only the first selected render
     * after it is set keeps selectionFlags[1] from being reset.
     */
    final AtomicBoolean flag;
    /**
     * Indexed by table row, and only column 0 of each row is compared, so it needs at least as
     * many rows as the table.
     */
    final CandleType[][] candleTypes;
    final ChartController owner;

    CandleTypeCellRenderer(ChartController owner, AtomicBoolean flag, CandleType[][] ctypes) {
        this.flag = flag;
        this.candleTypes = ctypes;
        this.owner = Objects.requireNonNull(owner);
        // One component serves every cell, so each call must set opacity, selection and colors
        // again, or they carry over from the previous cell.
        this.menuItem = new JCheckBoxMenuItem();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        var tag = ChartController.getTag();

        this.menuItem.setOpaque(isSelected);
        if (tag != null) {
            this.menuItem.setSelected(isSelected);
            if (isSelected) {
                this.menuItem.setOpaque(true);
                this.menuItem.setSelected(true);

                // Read before the clear below, so the value seen here decides whether
                // selectionFlags[1] is reset.
                var create = flag.get();
                if (tag != null) {
                    if (!create) {
                        owner.selectionFlags[1] = false;
                    }
                }
                flag.set(false);

                if (tag != null) {
                    // Enum identity comparison: the flag is set only when the selected row's
                    // candle type is the one in the chart settings.
                    if (candleTypes[row][0] == owner.settings.ctype) {
                        owner.selectionFlags[1] = true;
                    }
                    menuItem.setBackground(UIManager.getColor("Table.selectionBackground"));
                }
                this.menuItem.setForeground(UIManager.getColor("Table.selectionForeground"));
                if (tag == null) {
                    this.menuItem.setForeground(UIManager.getColor("Table.foreground"));
                }
            } else {
                this.menuItem.setForeground(UIManager.getColor("Table.foreground"));
            }
        } else {
            this.menuItem.setForeground(UIManager.getColor("Table.foreground"));
        }

        if (value != null) {
            this.text = value.toString();
            this.menuItem.setText(text);
        }

        if (tag != null) {
            // Example: if row 2 holds the current ctype while row 0 is selected, row 2 is drawn
            // unchecked in inactive-selection colors and still marks the active setting.
            if (candleTypes[row][0] == owner.settings.ctype
                    && row != owner.candleTable.getSelectedRow()) {
                this.menuItem.setOpaque(true);
                this.menuItem.setSelected(false);
                menuItem.setBackground(UIManager.getColor("Table.selectionInactiveBackground"));
                menuItem.setForeground(UIManager.getColor("Table.selectionInactiveForeground"));
            }
            owner.refresh();
        }
        return this.menuItem;
    }
}
