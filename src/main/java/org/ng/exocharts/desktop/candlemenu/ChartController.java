package org.ng.exocharts.desktop.candlemenu;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.PeriodService;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;

/**
 * The period picker of a chart: the candle types on the left, the periods of the chosen type in the
 * middle and the look-back (days to load, the BATCH periods) on the right. OK writes the choice into
 * the chart's node, stores it and reloads the chart. One picker is open at a time (frame).
 * <p>
 * getState, getTag and isEnabled are flags read by the menus and the picker's renderers; each is
 * non-null, which keeps their normal path.
 */
public class ChartController {

    static JDialog frame;

    final ChartContext context;
    /**
     * The node whose period is picked; the renderers compare their rows with it.
     */
    final BrowserNodeEntity settings;
    JTable candleTable;
    JTable sessionTable;
    JTable periodTable;
    JButton okButton;
    /**
     * Shown again while a look-back row is selected, so the picker stays in front.
     */
    JPopupMenu popup = new JPopupMenu();
    boolean keepOpen;
    boolean windowOpen;
    /**
     * Set while the period rows are refilled: the next selected render keeps selectionFlags[2].
     */
    final AtomicBoolean pending = new AtomicBoolean(true);
    /**
     * Whether the selected look-back, candle type and period equal the node's.
     */
    final boolean[] selectionFlags = new boolean[3];

    private final CandleType[][] candleTypes;
    private final ArrayList<PeriodEntity[]> lookBacks = new ArrayList<>();
    private final List<PeriodEntity> periods;
    private Object[][] rows = new Object[0][];

    public static String getState() {
        return "picker";
    }

    public static String getTag() {
        return "picker";
    }

    public static Object isEnabled() {
        return Boolean.TRUE;
    }

    public static void setKey(String key) {
        AnyWebSocketMessage.setKey(key);
    }

    public ChartController(ChartContext context, Window owner) {
        this.context = context;
        this.settings = context.getEntity();
        this.periods = PeriodService.SERVICE_getAllPeriods();
        periods.stream().filter(p -> p.ctype == CandleType.BATCH).forEach(p -> lookBacks.add(new PeriodEntity[]{p}));
        candleTypes = Arrays.stream(CandleType.values())
                .filter(t -> t != CandleType.BATCH && periods.stream().anyMatch(p -> p.ctype == t))
                .map(t -> new CandleType[]{t}).toArray(CandleType[][]::new);

        candleTable = table(new CandleTypeTableModel(this, null, null, new Class[]{String.class}, candleTypes));
        candleTable.setDefaultRenderer(String.class, new CandleTypeCellRenderer(this, new AtomicBoolean(true), candleTypes));
        sessionTable = table(new PeriodOrSessionTableModel(this, null, null, new Class[]{String.class}, rows));
        sessionTable.setDefaultRenderer(String.class, new MixedCellRenderer(this, rows));
        periodTable = table(new PeriodTableModel(this, null, null, new Class[]{String.class}, lookBacks));
        periodTable.setDefaultRenderer(String.class, new PeriodCellRenderer(this, lookBacks, new AtomicBoolean(true)));
        candleTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) fillRows();
        });

        okButton = new JButton("OK");
        okButton.addActionListener(e -> apply());
        JButton cancel = new JButton("Cancel");

        if (frame != null) frame.dispose();
        frame = new JDialog(owner, "Period");
        frame.setLayout(new BorderLayout());
        JPanel tables = new JPanel(new MigLayout("fill, insets 8", "[grow][grow][grow]", "[grow]"));
        tables.add(scroll(candleTable), "grow");
        tables.add(scroll(sessionTable), "grow");
        tables.add(scroll(periodTable), "grow");
        JPanel buttons = new JPanel(new MigLayout("insets 0 8 8 8", "push[][]"));
        buttons.add(cancel);
        buttons.add(okButton);
        frame.add(tables, BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowCloseListener(this));
        frame.addWindowFocusListener(new WindowFocusHandler(this));
        cancel.addActionListener(e -> frame.dispose());
        frame.getRootPane().registerKeyboardAction(e -> frame.dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        frame.getRootPane().setDefaultButton(okButton);
        frame.setSize(560, 360);
        frame.setLocationRelativeTo(owner);

        selectCurrent();
    }

    private JTable table(javax.swing.table.TableModel model) {
        JTable table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(false);
        table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this, BorderFactory.createEmptyBorder(4, 0, 4, 0)));
        return table;
    }

    private static JScrollPane scroll(JTable table) {
        return new JScrollPane(table);
    }

    public void show() {
        windowOpen = true;
        frame.setVisible(true);
    }

    /**
     * Selects the node's candle type, period and look-back.
     */
    private void selectCurrent() {
        for (int i = 0; i < candleTypes.length; i++) {
            if (candleTypes[i][0] == settings.ctype) candleTable.setRowSelectionInterval(i, i);
        }
        fillRows();
        for (int i = 0; i < rows.length; i++) {
            PeriodEntity pe = (PeriodEntity) rows[i][0];
            if (pe.numericValue == settings.numericValue && pe.numericValue2 == settings.numericValue2) {
                sessionTable.setRowSelectionInterval(i, i);
            }
        }
        for (int i = 0; i < lookBacks.size(); i++) {
            if (daysToLoad(lookBacks.get(i)[0]) == settings.daysToLoad) periodTable.setRowSelectionInterval(i, i);
        }
    }

    /**
     * Fills the middle table with the periods of the selected candle type.
     */
    private void fillRows() {
        int row = candleTable.getSelectedRow();
        CandleType type = row < 0 ? null : candleTypes[row][0];
        rows = periods.stream().filter(p -> p.ctype == type).map(p -> new Object[]{p}).toArray(Object[][]::new);
        pending.set(true);
        sessionTable.setModel(new PeriodOrSessionTableModel(this, null, null, new Class[]{String.class}, rows));
        sessionTable.setDefaultRenderer(String.class, new MixedCellRenderer(this, rows));
        sessionTable.getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this, BorderFactory.createEmptyBorder(4, 0, 4, 0)));
    }

    /**
     * The node's encoding of a look-back: days as is, weeks negative, months below -1000 and years
     * below -10000.
     */
    static int daysToLoad(PeriodEntity lookBack) {
        if (lookBack.isYear) return -(10000 + lookBack.numericValue);
        if (lookBack.isMonth) return -(1000 + lookBack.numericValue);
        if (lookBack.isWeek) return -lookBack.numericValue;
        return lookBack.numericValue;
    }

    /**
     * Writes the selected period (with its names) and look-back into the node, stores it and reloads
     * the chart.
     */
    void apply() {
        int row = sessionTable.getSelectedRow();
        if (row >= 0 && rows[row][0] instanceof PeriodEntity pe) {
            settings.ctype = pe.ctype;
            settings.numericValue = pe.numericValue;
            settings.numericValue2 = pe.numericValue2;
            settings.periodName = pe.name;
            settings.periodNameShort = pe.nameShort;
            settings.periodNameSingular = pe.nameSingular;
            settings.periodNameFull = pe.nameFull;
        }
        int lookBack = periodTable.getSelectedRow();
        if (lookBack >= 0) settings.daysToLoad = daysToLoad(lookBacks.get(lookBack)[0]);
        StaticService.SERVICE_saveBrowserConfigNode(settings);
        frame.dispose();
        context.reload();
    }

    /**
     * OK is enabled while the selection differs from the node's.
     */
    void refresh() {
        okButton.setEnabled(!(selectionFlags[0] && selectionFlags[1] && selectionFlags[2]));
    }
}
