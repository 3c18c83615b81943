/*
 * Reacts to selection in the owner's position table. Once a selection has settled and
 * selectionChanged accepts it, the listener shows the position held in the selected cell in the
 * owner's PositionPanel. If the cell holds no position, or the row is out of range, it clears the
 * panel.
 */
package org.ng.exocharts.desktop.positions.ui;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;

import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.account.widgets.SelectionChangeTracker;

class PositionSelectionListener extends SelectionChangeTracker {

    final PositionsView owner;

    PositionSelectionListener(PositionsView owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            // Only act when the selection has settled (ignore in-flight changes).
            int row = owner.table.getSelectedRow();
            int column = owner.table.getSelectedColumn();

            // Row and column are read first, but nothing acts until the selection stops adjusting.
            if (e.getValueIsAdjusting())
                return;

            // All further work depends on the inherited selectionChanged accepting this row and
            // column.
            if (selectionChanged(row, column)) {
                if (row >= 0 && row < owner.table.getRowCount()) {
                    // Retrieve the position record from the selected cell.
                    Object value = owner.table.getValueAt(row, column);

                    if (value instanceof TradePositionData position) {
                        // Clearing first sets the panel's selection to null, so selectPosition
                        // rebuilds even for the same position and keeps the remembered tab.
                        owner.positionPanel.clearContent(false);
                        owner.positionPanel.selectPosition(position);
                    } else {
                        owner.positionPanel.clearPosition();
                    }
                } else {
                    // A row of -1, when nothing is selected, ends up here.
                    owner.positionPanel.clearPosition();
                }
            }
        } catch (Exception ex) {
            AppLogger2.log.error(ex);
        }
    }

}
