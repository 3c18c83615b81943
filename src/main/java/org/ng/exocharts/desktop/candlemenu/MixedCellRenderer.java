/*
 * Renders rows whose column 0 holds either a PeriodEntity or a ChartSession through one reused
 * JCheckBoxMenuItem. With a tag present, a row matches when its PeriodEntity has the settings'
 * ctype and both numeric values, or when the settings' ctype is SESSION and numericValue equals
 * the session id. Selected rows consume owner.pending the same way the other renderers consume
 * their flags, clearing and then setting owner.selectionFlags[2], and they enable owner.okButton
 * when they do not match. Matching rows that are not owner.sessionTable's selected row get
 * inactive-selection colors. Every path ends in owner.refresh().
 */
package org.ng.exocharts.desktop.candlemenu;

import java.awt.Component;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;

class MixedCellRenderer implements TableCellRenderer {
    String text;

    JCheckBoxMenuItem menuItem;
    /**
     * Read by table row. Column 0 decides the match, and objects of any other type never match.
     */
    final Object[][] rows;

    final ChartController owner;

    /** Constructs the specialized cell renderer.
     */
    MixedCellRenderer(ChartController owner, Object[][] rows) {
        this.rows = rows;
        this.owner = Objects.requireNonNull(owner);
        this.menuItem = new JCheckBoxMenuItem();
    }

    /** Returns the renderer component for the current cell and marks the row whose period
     * entity or session matches the one currently set in the chart settings.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        var tag = ChartController.getTag();
        // Stays false when no tag is present or when column 0 is neither type.
        boolean selected = false;
        if (tag != null) {
            if (rows[row][0] instanceof PeriodEntity) {
                var pe = (PeriodEntity) rows[row][0];
                // All three fields must agree: the same ctype and numericValue with a different
                // numericValue2 is not a match.
                if (pe.ctype == owner.settings.ctype
                        && pe.numericValue == owner.settings.numericValue
                        && pe.numericValue2 == owner.settings.numericValue2) {
                    selected = true;
                }
            } else if (rows[row][0] instanceof ChartSession) {
                var ses = (ChartSession) rows[row][0];
                if (owner.settings.ctype == CandleType.SESSION) {
                    // Session rows can match only while the settings' ctype is SESSION, even if an
                    // id equals numericValue under another ctype.
                    selected = owner.settings.numericValue == ses.id;
                }
            }
            // Horizontal padding of 4 px on each side and no vertical padding.
            this.menuItem.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
            this.menuItem.setOpaque(isSelected);
            this.menuItem.setSelected(isSelected);
        }
        // With a tag this follows the table selection. Without one it takes the PeriodEntity rows.
        if (tag != null ? isSelected : rows[row][0] instanceof PeriodEntity) {
            this.menuItem.setOpaque(true);
            this.menuItem.setSelected(true);
            // Read before pending is cleared below. When it was set, a non-matching selected row
            // leaves selectionFlags[2] unchanged instead of resetting it.
            var create = owner.pending.get();
            boolean matched = create;
            if (tag != null) {
                if (!create) {
                    owner.selectionFlags[2] = false;
                }
                owner.pending.set(false);
                matched = selected;
            }
            if (matched) {
                owner.selectionFlags[2] = true;
                if (tag == null) {
                    owner.okButton.setEnabled(true);
                }
            } else {
                // A selected row that does not match the current setting enables OK, so another
                // choice can be confirmed.
                owner.okButton.setEnabled(true);
            }
            this.menuItem.setBackground(UIManager.getColor("Table.selectionBackground"));
            this.menuItem.setForeground(UIManager.getColor("Table.selectionForeground"));
            if (tag == null) {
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
            // Non-matching rows return here with the colors set above, so only matching rows reach
            // the inactive-selection check below.
            if (!selected) {
                owner.refresh();
                return this.menuItem;
            }
        }

        // With a tag, the real row index is compared with the session table's selection.
        if ((tag != null ? row : 0) != owner.sessionTable.getSelectedRow()) {
            this.menuItem.setOpaque(true);
            this.menuItem.setSelected(false);
            menuItem.setBackground(UIManager.getColor("Table.selectionInactiveBackground"));
            menuItem.setForeground(UIManager.getColor("Table.selectionInactiveForeground"));
        }
        owner.refresh();
        return this.menuItem;
    }
}
