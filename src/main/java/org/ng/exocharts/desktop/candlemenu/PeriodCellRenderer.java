/*
 * Renders period-table rows through one reused JCheckBoxMenuItem. It decodes
 * owner.settings.daysToLoad into a day count plus year, month and week markers and compares these
 * with the row's PeriodEntity. When a tag is present and the row is selected, the shared flag is
 * read and cleared. If the flag was not set, selectionFlags[0] is reset and owner.popup is shown,
 * and selectionFlags[0] is set again if the row matches the decoded setting. Matching rows that
 * are not owner.periodTable's selected row get inactive-selection colors. Each call ends in
 * owner.refresh().
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;

class PeriodCellRenderer implements TableCellRenderer {
    String text;
    JCheckBoxMenuItem menuItem;
    /**
     * Shared with other code and cleared on each selected render, so it affects only the first
     * selected render after it is set.
     */
    final AtomicBoolean flag;

    /**
     * A raw list: each element must be a PeriodEntity array whose first entry describes that row.
     * Any other element type throws ClassCastException at the cast below.
     */
    final ArrayList periods;

    final ChartController owner;

    /** Constructs the specialized cell renderer.
     */
    PeriodCellRenderer(ChartController owner, ArrayList periods, AtomicBoolean flag) {
        this.periods = periods;
        this.flag = flag;
        this.owner = Objects.requireNonNull(owner);

        this.menuItem = new JCheckBoxMenuItem();
    }

    /** Returns the renderer component for the current cell and marks the row whose period
     * matches the one currently set in the chart settings.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        var tag = ChartController.getTag();
        this.menuItem.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        // The same component serves every row, so opacity and check state are set again before
        // row-specific styling.
        this.menuItem.setOpaque(isSelected);
        this.menuItem.setSelected(isSelected);

        // Negative values of daysToLoad encode years (<= -10000), months (<= -1000) or weeks (< 0)
        int days, weeks = 0, months = 0, years = 0;
        // Decoded locally on every call. The settings value itself is never changed here.
        days = owner.settings.daysToLoad;

        if (tag != null) {
            // For -10003 this sets years and leaves days = 3. The floor of 1 turns -10000 into 1.
            // The result is positive, so the month and week steps below are skipped.
            if (days <= -10000) {
                years = 1;
                days = Math.max(Math.abs(days) - 10000, 1);
            }
        }

        if (tag != null) {
            // For -1005 this gives months = 1 and days = 5, and -1000 gives 1.
            if (days <= -1000) {
                months = 1;
                days = Math.max(Math.abs(days) - 1000, 1);
            }
        }
        if (tag != null) {
            // For -3 this gives weeks = 1 and days = 3. The steps must run in this order, because
            // testing < 0 first would read every year or month code as weeks.
            if (days < 0) {
                weeks = 1;
                days = Math.max(Math.abs(days), 1);
            }
        }
        if (tag == null) {
            if (days <= -10000) {
                months = 1;
                days = Math.max(Math.abs(days) - 1000, 1);
            }
            weeks = days;
        }

        // Only the first entry of the row's array is used for matching.
        var pe = ((PeriodEntity[]) periods.get(row))[0];

        if (tag != null) {
            if (isSelected) {
                this.menuItem.setOpaque(true);
                this.menuItem.setSelected(true);
                var create = flag.get();
                if (tag != null) {
                    if (!create) {
                        owner.selectionFlags[0] = false;
                        // The popup is shown only when the flag was clear at this render.
                        owner.popup.setVisible(true);
                    }
                }
                flag.set(false);

                if (tag != null) {
                    // Example: daysToLoad 30 leaves every marker at 0, so only a row with
                    // numericValue 30 and none of isYear, isMonth or isWeek matches. A value of -2
                    // matches numericValue 2 with only isWeek set.
                    if (pe.numericValue == days
                            && (pe.isYear ? 1 : 0) == years
                            && (pe.isMonth ? 1 : 0) == months
                            && (pe.isWeek ? 1 : 0) == weeks) {
                        owner.selectionFlags[0] = true;
                    }
                }
                this.menuItem.setBackground(UIManager.getColor("Table.selectionBackground"));
                this.menuItem.setForeground(UIManager.getColor("Table.selectionForeground"));
            } else {
                this.menuItem.setForeground(UIManager.getColor("Table.foreground"));
            }
        } else {
            if ((isSelected ? 1 : 0) == days && (pe.isYear ? 1 : 0) == years) {
                owner.selectionFlags[0] = true;
            }
            this.menuItem.setBackground(UIManager.getColor("Table.selectionBackground"));
            this.menuItem.setForeground(UIManager.getColor("Table.selectionForeground"));
            this.menuItem.setForeground(UIManager.getColor("Table.foreground"));
        }

        if (value != null) {
            this.text = value.toString();
            this.menuItem.setText(text);
        }

        if (tag != null) {
            // The inverse of the match test above. Rows that differ from the decoded setting
            // return early with their plain or selection colors.
            if (pe.numericValue != days
                    || (pe.isYear ? 1 : 0) != years
                    || (pe.isMonth ? 1 : 0) != months
                    || (pe.isWeek ? 1 : 0) != weeks) {
                owner.refresh();
                return this.menuItem;
            }
        }

        // With a tag, a matching row is greyed as inactive only when another row holds the table
        // selection.
        if (tag != null ? row != owner.periodTable.getSelectedRow() : pe.numericValue != days) {
            this.menuItem.setOpaque(true);
            this.menuItem.setSelected(false);
            this.menuItem.setBackground(UIManager.getColor("Table.selectionInactiveBackground"));
            this.menuItem.setForeground(UIManager.getColor("Table.selectionInactiveForeground"));
        }
        owner.refresh();
        return this.menuItem;
    }
}
