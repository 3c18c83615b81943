/*
 * Builds the orders view: a sortable table over OrdersTableModel with a toolbar of per-symbol and
 * per-status toggle buttons, and a TradeOrderPanel on the right. Every model event may rebuild the
 * toolbar when a new symbol appears, then reapplies the row filters and schedules an update of the
 * open-order count on the Orders toggle. Filter visibility lives in the caller's filterStates map,
 * keyed by symbol or status key, where true means shown. Each false entry adds that key's
 * excluding filter, and these filters are ANDed into the sorter. A look-and-feel listener is
 * registered only while the panel is displayable.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatToggleButton;
import com.formdev.flatlaf.extras.components.FlatToolBar;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.docking.ChartRootPane;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.OrderHandler;
import org.ng.exocharts.desktop.ui.account.widgets.MouseBlockingLayerUI;
import org.ng.exocharts.desktop.ui.account.widgets.ToolbarToggleButton;
import org.ng.exocharts.desktop.ui.account.widgets.ValidatingScrollPane;

public class OrdersPanel extends JPanel
{

	/**
	 * Groups thousands and keeps up to eight fraction digits, e.g. 1234567.5 formats as
	 * "1,234,567.5".
	 */
	protected final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.########");

	private final OrderHandler orderHandler;

	final StyledTable table = new StyledTable();
	private final TradeOrderCellRenderer cellRenderer = new TradeOrderCellRenderer();
	private final HeaderCellRenderer headerRenderer = new HeaderCellRenderer();
	private final OrdersWrapPanel wrapPanel = new OrdersWrapPanel(new MigLayout("fill, insets 0, gap 0, novisualpadding"));
	/**
	 * Built in the constructor with the same model and table, so it shares their data and
	 * selection.
	 */
	final TradeOrderPanel tradeOrderPanel;
	private final OrdersTableModel model;

	private final JPanel toolbarHost = new JPanel(new MigLayout("gap 0, insets 0 "));

	private final TableRowSorter<? extends OrdersTableModel> sorter;

	/**
	 * These key strings must equal the literals that OrderStatusRowFilter compares against;
	 * otherwise a status filter never hides anything.
	 */
	private final static String OPEN_FILTER_KEY = "__order_open";
	private final static String FILLED_FILTER_KEY = "__order_filled";
	private final static String CANCELLED_FILTER_KEY = "__order_cancelled";
	/**
	 * Holds one filter per symbol or status key, created on first use and reused across toolbar
	 * rebuilds.
	 */
	private final HashMap<String, RowFilter<OrdersTableModel, Integer>> pairFilters = new HashMap<>();
	private final HashMap<String, RowFilter<OrdersTableModel, Integer>> typeFilters = new HashMap<>();
	/**
	 * Shared with the caller, so states outlive toolbar rebuilds. A key missing from the map gets
	 * its default only when its button is first created.
	 */
	private final ConcurrentHashMap<String, AtomicBoolean> filterStates;

	private final AtomicBoolean toolbarPending = new AtomicBoolean(true);
	private JToolBar toolBar = new FlatToolBar();
	private final AccountActions accountActions;
	/**
	 * Caches buttons by symbol. A symbol missing from this map is what makes orderModelChanged
	 * rebuild the toolbar, and a cached button keeps its listener and selection across rebuilds.
	 */
	private HashMap<String, ToolbarToggleButton> pairButtons = new HashMap<>();

	private FlatToggleButton ordersToggle;

	/**
	 * Starts at 0, so while no orders are open the toggle text is never rewritten.
	 */
	private final AtomicInteger lastOpenCount = new AtomicInteger(0);

	/**
	 * Called with true only after a pair button is toggled; status buttons do not call it.
	 */
	private Consumer<Boolean> changeListener = null;

	public OrdersPanel(FlatToggleButton toggle, OrderHandler orderHandler, OrdersTableModel model, ConcurrentHashMap<String, AtomicBoolean> filterStates, AccountActions accountActions)
	{
		super(new MigLayout("fill, insets 0, gap 0, novisualpadding, hidemode 3", "[shrink,fill][grow][fill]", "[fill]"));

		this.ordersToggle = toggle;
		this.model = model;
		this.orderHandler = orderHandler;
		this.accountActions = accountActions;
		this.filterStates = filterStates;
		this.tradeOrderPanel = new TradeOrderPanel(this.orderHandler, model, table, this.accountActions);

		table.addMouseListener(new CellClickHandler(table));
		sorter = new TableRowSorter<OrdersTableModel>(model);
		// Re-sorts when rows are updated, so the descending order on column 12 holds as orders
		// change.
		sorter.setSortsOnUpdates(true);
		table.setRowSorter(sorter);
		table.setModel(model);

		// Column 13 stays unsortable; clicking its header does not reorder rows.
		sorter.setSortable(13, false);

		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		sortKeys.add(new RowSorter.SortKey(12, SortOrder.DESCENDING));
		sorter.setSortKeys(sortKeys);
		sorter.sort();

		// Each column gets its own TradeOrderComparator, built with that column's index.
		for (int i = 0; i < table.getColumnCount(); i++)
			sorter.setComparator(i, new TradeOrderComparator(i));

		setupCenterPanel();
		setupRightPanel();

	}

	private void setupCenterPanel()
	{

		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

		table.setStyle("selectionArc:4;");
		// The second-to-last column never shrinks below 120 pixels, while the last column is held
		// to at most 100 pixels and cannot be resized.
		table.getColumnModel().getColumn(OrdersTableModel.columnNames.length - 2).setPreferredWidth(120);
		table.getColumnModel().getColumn(OrdersTableModel.columnNames.length - 2).setMinWidth(120);


		table.getColumnModel().getColumn(OrdersTableModel.columnNames.length - 1).setPreferredWidth(100);
		table.getColumnModel().getColumn(OrdersTableModel.columnNames.length - 1).setMaxWidth(100);
		table.getColumnModel().getColumn(OrdersTableModel.columnNames.length - 1).setResizable(false);

		// Assumes the column model has at least as many columns as OrdersTableModel.columnNames; a
		// shorter model makes getColumn throw.
		for (int i = 0; i < OrdersTableModel.columnNames.length; i++)
		{
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setCellRenderer(cellRenderer);
			column.setHeaderRenderer(headerRenderer);
		}

		HeaderPopupMenu headerMenu = new HeaderPopupMenu(this);
		table.getTableHeader().setComponentPopupMenu(headerMenu);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The same listener is attached to row and column selection, so moving to another cell in
		// the same row also notifies it.
		OrderSelectionListener selectionListener = new OrderSelectionListener(this);
		table.getSelectionModel().addListSelectionListener(selectionListener);
		table.getColumnModel().getSelectionModel().addListSelectionListener(selectionListener);

		table.setRowSelectionAllowed(true);
		table.setDragEnabled(false);

		// Every model event, including plain row updates, runs orderModelChanged.
		model.addTableModelListener(e -> orderModelChanged());

		wrapPanel.add(toolbarHost, "growx, wrap");

		ValidatingScrollPane scrollPane = new ValidatingScrollPane(table);
		var layer = new JLayer<>(scrollPane, new MouseBlockingLayerUI());
		wrapPanel.add(layer, "grow, gapy 3 0");

		// Fills the layout's growing middle column; column 0 of the panel's layout is left empty
		// here.
		add(wrapPanel, "cell 1 0, growx");

	}

	private void setupRightPanel()
	{
		// Goes in the right-hand fill column at 300 pixels wide, with an 8-pixel gap from the
		// table.
		add(tradeOrderPanel, "cell  2 0, w 300, gapx 8 0");
	}

	/**
	 * Rebuilds the toolbar only when some order's symbol has no button yet. For example, with
	 * buttons for A and B, an incoming order for C rebuilds the toolbar with A, B and C in sorted
	 * order. A symbol whose orders have gone keeps its cached button and does not trigger a
	 * rebuild.
	 */
	private void orderModelChanged()
	{
		boolean needsUpdate = false;
		for (TradeOrderData order : model.getOrders())
			if (!pairButtons.containsKey(order.symbol))
			{
				needsUpdate = true;
				break;
			}

		if (needsUpdate)
		{
			for (Component component : toolbarHost.getComponents())
				toolbarHost.remove(component);

			// The map removes duplicate symbols, and sorting its keys gives the buttons a stable
			// alphabetical order.
			HashMap<String, Boolean> pairMap = new HashMap<>();
			for (TradeOrderData data : model.getOrders())
				pairMap.put(data.symbol, true);

			toolBar = new FlatToolBar();
			toolBar.setFloatable(false);
			toolBar.setBorder(BorderFactory.createEmptyBorder());

			for (String pair : pairMap.keySet().stream().sorted().toList())
				toolBar.add(createPairFilterButton(pair));

			toolBar.addSeparator();

			// Status buttons are created anew on each rebuild. Their initial flags apply only when
			// the key is absent from filterStates, so by default Filled and Cancelled orders start
			// hidden.
			toolBar.add(createTypeFilterButton("Open", OPEN_FILTER_KEY, true));
			toolBar.add(createTypeFilterButton("Filled", FILLED_FILTER_KEY, false));
			toolBar.add(createTypeFilterButton("Cancelled", CANCELLED_FILTER_KEY, false));
			toolBar.addSeparator();

			toolbarPending.set(false);

			// The empty label takes the spare width, which pushes the toolbar to the trailing
			// edge.
			toolbarHost.add(new JLabel(""), "pushx, growx, al leading");

			toolbarHost.add(toolBar, "al trailing");
			toolbarHost.revalidate();
			toolbarHost.repaint();
		}

		// Deferred so that the sorter's filter changes after the current model event has been
		// fully handled.
		SwingUtilities.invokeLater(this::applyRowFilters);

		SwingGL.invokeLater(() -> {
			// The count is taken when this task runs. The text is changed only when it differs
			// from the last scheduled count.
			int openCount = (int) model.getOrders().stream().filter(r -> r.isOpenOrder).count();

			if (openCount != lastOpenCount.getAndSet(openCount))
				ChartRootPane.repaintFlag.set(false);
			else
				return;

			// Nested invokeLater calls put the update behind several event-queue passes. The casts
			// below require the toggle's parent to be a JToolBar inside a JPanel. lastOpenCount is
			// updated when the update is scheduled, e.g. three open orders give "Orders (3)".
			SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> {

				ChartRootPane.repaintFlag.set(false);
				if (openCount == 0)
					ordersToggle.setText("Orders");
				else
					ordersToggle.setText("Orders (" + openCount + ")");
				ordersToggle.updateUI();
				ordersToggle.revalidate();
				ordersToggle.repaint();

				((JPanel) ordersToggle.getParent().getParent()).updateUI();
				((JPanel) ordersToggle.getParent().getParent()).revalidate();
				((JPanel) ordersToggle.getParent().getParent()).repaint();

				((JToolBar) ordersToggle.getParent()).updateUI();
				((JToolBar) ordersToggle.getParent()).revalidate();
				((JToolBar) ordersToggle.getParent()).repaint();
			})));
		});
	}

	/**
	 * Creates the status filter and its state only when absent, so a state already in filterStates
	 * wins over initialState. Each call returns a new button whose action copies its selection
	 * into the shared AtomicBoolean and reapplies the filters.
	 */
	private ToolbarToggleButton createTypeFilterButton(String caption, final String key, boolean initialState)
	{
		if (!typeFilters.containsKey(key))
			typeFilters.compute(key, (k, v) -> new OrderStatusRowFilter(this, key));

		if (!filterStates.containsKey(key))
			filterStates.compute(key, (k, v) -> new AtomicBoolean(initialState));

		final AtomicBoolean filterState = filterStates.get(key);

		final ToolbarToggleButton button = createButton(caption);

		button.addActionListener(e -> {
			filterState.set(button.isSelected());
			applyRowFilters();
		});
		button.setSelected(filterState.get());

		return button;
	}

	/**
	 * Pair states default to true, so a new symbol starts visible. The button and its listener are
	 * made once per symbol, and later calls return the cached instance.
	 */
	private ToolbarToggleButton createPairFilterButton(String symbol)
	{
		if (!pairFilters.containsKey(symbol))
			pairFilters.compute(symbol, (k, v) -> new PairRowFilter(this, symbol));

		if (!filterStates.containsKey(symbol))
			filterStates.compute(symbol, (k, v) -> new AtomicBoolean(true));

		final AtomicBoolean filterState = filterStates.get(symbol);

		if (!pairButtons.containsKey(symbol))
		{
			ToolbarToggleButton button = createButton(symbol);
			// The symbol is stored as the button's tag.
			button.setTag(symbol);

			button.addActionListener(e -> {
				filterState.set(button.isSelected());
				applyRowFilters();
				if (changeListener != null)
					changeListener.accept(true);
			});
			button.setSelected(filterState.get());
			pairButtons.put(symbol, button);
		}

		return pairButtons.get(symbol);
	}

	private ToolbarToggleButton createButton(String caption)
	{
		var button = new ToolbarToggleButton();
		button.setText(caption);
		return button;
	}

	/**
	 * Pushes the values in filterStates onto the cached pair buttons, then reapplies the filters,
	 * so the view follows the shared map after it has changed. Status buttons are not synced here.
	 */
	public void refreshFilterButtons()
	{
		for (Map.Entry<String, AtomicBoolean> entry : filterStates.entrySet())
		{

			if (this.pairButtons.containsKey(entry.getKey()))
			{
				this.pairButtons.get(entry.getKey()).setSelected(entry.getValue().get());


				this.pairButtons.get(entry.getKey()).revalidate();
				this.pairButtons.get(entry.getKey()).repaint();
			}
		}

		applyRowFilters();
		revalidate();
		repaint();
	}

	/**
	 * For each false state, adds the key's status filter if it has one; otherwise it adds its pair
	 * filter if it has one. Keys with neither are skipped. Each filter excludes its own key, so
	 * ANDing them shows a row only when it matches no hidden key. For example, A=false and
	 * __order_cancelled=false hide every A order and every cancelled order. When nothing is
	 * hidden, the filter is cleared to null.
	 */
	public void applyRowFilters()
	{
		Collection<RowFilter<OrdersTableModel, Integer>> pairFilterSet = new HashSet<>();
		Collection<RowFilter<OrdersTableModel, Integer>> typeFilterSet = new HashSet<>();
		for (Map.Entry<String, AtomicBoolean> entry : filterStates.entrySet())
		{

			boolean visible = entry.getValue().get();
			if (!visible)
			{
				visible = typeFilters.containsKey(entry.getKey());
				if (visible)
					typeFilterSet.add(typeFilters.get(entry.getKey()));

				// Restores the state's value after the status lookup overwrote it, so a key with
				// no status filter goes on to the pair lookup.
				visible = entry.getValue().get();
			}
			if (!visible)
			{
				visible = pairFilters.containsKey(entry.getKey());

				if (visible)
					pairFilterSet.add(pairFilters.get(entry.getKey()));
			}

		}

		RowFilter<OrdersTableModel, Integer> pairFilter = RowFilter.andFilter(pairFilterSet);
		RowFilter<OrdersTableModel, Integer> typeFilter = RowFilter.andFilter(typeFilterSet);

		// Only non-empty sets are ANDed; when neither set has entries, the final branch clears the
		// filter.
		if (!pairFilterSet.isEmpty() && !typeFilterSet.isEmpty())
		{
			Collection<RowFilter<OrdersTableModel, Integer>> filterSet = new HashSet<>();
			filterSet.add(pairFilter);
			filterSet.add(typeFilter);

			final RowFilter<OrdersTableModel, Integer> combinedFilter = RowFilter.andFilter(filterSet);
			sorter.setRowFilter(combinedFilter);
		}
		else if (!pairFilterSet.isEmpty())
			sorter.setRowFilter(pairFilter);
		else if (!typeFilterSet.isEmpty())
			sorter.setRowFilter(typeFilter);
		else
			sorter.setRowFilter(null);
	}

	public void setChangeListener(Consumer<Boolean> runnable)
	{
		this.changeListener = runnable;
	}

	/**
	 * Kept in a field so that removeNotify unregisters the same instance that addNotify
	 * registered.
	 */
	private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

	/**
	 * Only the "lookAndFeel" property triggers a refresh; other UIManager property changes are
	 * ignored.
	 */
	void onLookAndFeelChanged(PropertyChangeEvent evt)
	{
		if ("lookAndFeel".equals(evt.getPropertyName()))
			updateUiRecursive();
	}

	@Override
	public void addNotify()
	{
		// If super.addNotify throws, the listener is not registered, and the error is logged only
		// when AppLogger2.outputErrorsEnabled is set.
		try
		{
			super.addNotify();
			UIManager.addPropertyChangeListener(lafListener);
		}
		catch (Exception e)
		{

			if (AppLogger2.outputErrorsEnabled)
				AppLogger2.log.error(e);


		}
	}

	@Override
	public void removeNotify()
	{
		try
		{
			super.removeNotify();
		}
		catch (Exception e)
		{

			if (AppLogger2.outputErrorsEnabled)
				AppLogger2.log.error(e);

		}
		// Sits outside the try block, so the listener is removed even when super.removeNotify
		// throws.
		UIManager.removePropertyChangeListener(lafListener);
	}

	void updateUiRecursive()
	{
		super.updateUI();
		// Each component returned by SwingGL.getAllJComponents is refreshed, revalidated and
		// repainted before this panel itself.
		List<JComponent> components = SwingGL.getAllJComponents(this);
		for (JComponent component : components)
		{
			component.updateUI();
			component.revalidate();
			component.repaint();
		}

		revalidate();
		repaint();
	}

}
