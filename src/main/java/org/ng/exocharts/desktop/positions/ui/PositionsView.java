/*
 * Uses one PositionRegistry as the table model and puts a PositionPanel beside the table. A single
 * renderer turns the position held in every cell into per-column text, and a comparator for each
 * column sorts rows. Row and column selection changes go to one PositionSelectionListener. Each
 * model change rewrites the toggle's caption with the row count. Accounts present at construction
 * are watched at once, and each later connect event for a known id calls watch again.
 */
package org.ng.exocharts.desktop.positions.ui;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.bybit.stream.AccountData;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * The positions card under the chart: the open positions of the Bybit accounts (connected when the
 * view is made) in a sortable table, and beside it the {@link PositionPanel} of the selected one,
 * whose actions report through the given account actions. The count of positions shows on the
 * toggle that opens the card.
 */
public class PositionsView extends JPanel {

    final PositionTable table = new PositionTable();
    final PositionPanel positionPanel;
    private final PositionRegistry registry = new PositionRegistry();

    public PositionsView(JToggleButton toggle, OrderHandler orderHandler, OrdersTableModel orders, AccountActions actions) {
        super(new MigLayout("fill, insets 0, gap 0, novisualpadding, hidemode 3", "[grow, fill][fill]", "[grow, fill]"));
        // Built before the model is set on the table; it receives the registry and the table
        // itself.
        positionPanel = new PositionPanel(orderHandler, registry, orders, table, actions);

        table.setModel(registry);
        TableRowSorter<PositionRegistry> sorter = new TableRowSorter<>(registry);
        // Every cell value is the whole position, so each column gets a PositionComparator told
        // which column it sorts.
        for (int i = 0; i < PositionRegistry.columnNames.length; i++) sorter.setComparator(i, new PositionComparator(i));
        // Starts sorted by Symbol ascending. sortsOnUpdates re-sorts when rows are inserted or
        // updated, so changed positions move into place.
        sorter.setSortKeys(List.of(new RowSorter.SortKey(2, SortOrder.ASCENDING)));
        sorter.setSortsOnUpdates(true);
        table.setRowSorter(sorter);
        DefaultTableCellRenderer cells = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column) {
                super.getTableCellRendererComponent(t, value, selected, focus, row, column);
                // Converting the view column to the model column keeps the text right after the
                // user reorders columns. A value that is not a position renders as empty text.
                setText(value instanceof TradePositionData p ? PositionRegistry.cellText(p, t.convertColumnIndexToModel(column)) : "");
                return this;
            }
        };
        HeaderCellRenderer header = new HeaderCellRenderer();
        for (int i = 0; i < PositionRegistry.columnNames.length; i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(cells);
            table.getColumnModel().getColumn(i).setHeaderRenderer(header);
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        PositionSelectionListener selection = new PositionSelectionListener(this);
        table.getSelectionModel().addListSelectionListener(selection);
        // Listening to column selection as well means clicking another cell in the same row also
        // notifies the listener.
        table.getColumnModel().getSelectionModel().addListSelectionListener(selection);
        registry.addTableModelListener(e -> {
            int count = registry.getRowCount();
            // For example, three rows give "Positions (3)" and none gives "Positions".
            toggle.setText(count == 0 ? "Positions" : "Positions (" + count + ")");
        });

        add(new JScrollPane(table), "cell 0 0");
        add(positionPanel, "cell 1 0, w 300, gapx 8 0");

        AccountData.getAccounts().values().forEach(account -> registry.watch(account, this));
        // The containsKey check skips connect events for ids the account map does not hold.
        AccountData.addListener((uuid, connected, reconnecting) -> {
            if (connected && AccountData.getAccounts().containsKey(uuid))
                registry.watch(AccountData.getAccounts().get(uuid), this);
        });
    }
}
