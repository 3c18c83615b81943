/*
 * Shows the detail view for one selected position. selectPosition waits for the position's
 * instrument and account-instrument futures, then on the Swing thread builds a tabbed pane with
 * Position, TP/SL and Partial panels. The TP/SL and Partial panels get the take-profit, stop-loss,
 * close and reduce orders that PositionRegistry finds for the position. selectedPosition is the
 * shared state: pending builds and error reports check it by reference, and the close button,
 * clearPosition and clearContent reset it. clearContent and showError always remove every child,
 * while clearPosition does so only once the selected position is gone from the registry.
 */
package org.ng.exocharts.desktop.positions.ui;

import com.formdev.flatlaf.extras.components.FlatButton;
import com.formdev.flatlaf.extras.components.FlatTabbedPane;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.trading.orderpanel.OrdersTableModel;
import org.ng.exocharts.desktop.ui.account.AccountActions;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

public class PositionPanel extends JPanel   implements MouseListener {

    /**
     * The tab last chosen by the user, reused on the next build. It is reset to 0 only in
     * selectPosition, and only when another position is still set.
     */
    private final AtomicInteger selectedTabIndex = new AtomicInteger(0);
    private final PositionRegistry positionRegistry;
    private final OrderHandler positionLoader;
    private final OrdersTableModel orderRepository;
    private final PositionTable table;
    private final AccountActions settings;
    /**
     * Passed, together with expanded, to every PartialClosePanel built here; this class reads
     * neither of them itself.
     */
    private final AtomicReference<String> errorMessage = new AtomicReference<>("");
    private final AtomicBoolean expanded = new AtomicBoolean(true);
    /**
     * The position shown or being built, or null when nothing is selected. Async callbacks compare
     * it by reference so that work for a replaced position adds nothing.
     */
    private final AtomicReference<TradePositionData> selectedPosition = new AtomicReference<>(null);


    public PositionPanel(
            OrderHandler positionLoader,
            PositionRegistry positionRegistry,
            OrdersTableModel orderRepository,
            PositionTable table,
            AccountActions settings
    ) {
        super(new MigLayout("fill, insets 0, gap 0"));
        // Hands this panel to the registry as a listener; the registry is also kept below for the
        // order lookups a build makes.
        positionRegistry.addListener(this);
        this.positionLoader = positionLoader;
        this.positionRegistry = positionRegistry;
        this.orderRepository = orderRepository;
        this.table = table;
        this.settings = settings;
    }


    @Override
    public void mouseClicked(MouseEvent e) {
        // no action
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // no action
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // no action
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // no action
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // no action
    }

    public TradePositionData getSelectedPosition() {
        return selectedPosition.get();
    }

    /**
     * Starts building the view for a position and returns before it is done. A null position, or
     * one with the same uniqueID as the current selection, is ignored, so repeated events for one
     * row don't rebuild the tabs.
     */
    public void selectPosition(TradePositionData position) {
        if (position == null) return;
        if (
                selectedPosition.get() != null &&
                        selectedPosition.get().uniqueID.equals(position.uniqueID)
        )
            return;

        // Old content is removed at once, before the async build, so the panel stays empty while
        // the instruments load.
        Arrays.stream(this.getComponents()).forEach(this::remove);

        // Equal IDs have already returned above, so this resets whenever a previous position was
        // still set. For example, with TP/SL (index 1) open, selecting another position opens on
        // Position (0). After clearContent the previous position is null and the stored index is
        // kept.
        if (selectedPosition.get() != null && !selectedPosition.get().uniqueID.equals(position.uniqueID))
            selectedTabIndex.set(0);

        // Set before the futures start, so every staleness check in the callbacks compares against
        // this exact object.
        selectedPosition.set(position);

        var accountInstrument = position.bybitAccountTradedInstrument;

        // The chain runs instrument completion, then account readiness, then the build on the
        // Swing thread. A failure in account readiness is tagged 0702_2. A failure in instrument
        // completion, or one thrown while setting up the inner chain, is tagged 0702_1.
        position
                .tradingInstrument
                .getCompletion()
                .thenRun(() ->
                        accountInstrument
                                .getReady()
                                .thenRun(() ->
                                        SwingGL.invokeLater(() -> {
                                            // A build whose position was replaced while it
                                            // loaded (a later update or selection) adds nothing.
                                            if (selectedPosition.get() != position) return;
                                            // orderCount and loading are new for each build and
                                            // shared only with that build's PositionDetailPanel.
                                            AtomicInteger orderCount = new AtomicInteger(0);
                                            AtomicBoolean loading = new AtomicBoolean(false);
                                            PositionDetailPanel positionTradePanel;
                                            positionTradePanel =
                                                    new PositionDetailPanel(
                                                            this.positionLoader,
                                                            position,
                                                            settings,
                                                            orderCount,
                                                            loading
                                                    );
                                            FlatTabbedPane tabs = new FlatTabbedPane();
                                            tabs.setTabLayoutPolicy(FlatTabbedPane.WRAP_TAB_LAYOUT);

                                            tabs.addTab(
                                                    "Position",
                                                    positionTradePanel
                                            );

                                            // The $ references pull theme colours, so selected and
                                            // hovered tabs both use the tabbed pane's focus
                                            // colours.
                                            tabs.setStyle("selectedBackground:$TabbedPane.focusColor;" +
                                                    "hoverColor:$TabbedPane.focusColor;" +
                                                    "hoverForeground:$TabbedPane.focusForeground;" +
                                                    "selectedForeground:$TabbedPane.focusForeground;");

                                            TradeOrderData tpOrder = this.positionRegistry.findTakeProfitOrder(position);
                                            TradeOrderData slOrder = this.positionRegistry.findStopLossOrder(position);

                                            // Only isBuy comes from the position; the other flags
                                            // are the same constants for every build and go to
                                            // both the TP/SL and Partial panels.
                                            boolean useTPSL = false;
                                            boolean qtyInUSD = true;
                                            boolean orderInUSD  = false;
                                            boolean isBuy  = position.isBuy;
                                            boolean tpInUSD  = false;
                                            boolean slInUSD  = false;
                                            boolean closeInUSD  = false;

                                            // Because useTPSL is false, both ternary branches give
                                            // true, so each flag reduces to its own order != null.
                                            boolean panelExpanded1 = tpOrder != null && ((tpOrder.isTP || tpOrder.isSL) ? !useTPSL : true);
                                            boolean panelExpanded2 = slOrder != null && ((slOrder.isTP || slOrder.isSL) ? !useTPSL : true);
                                            // A single flag object is shared by this build's TP/SL
                                            // and Partial panels.
                                            AtomicBoolean panelExpandedBool = new AtomicBoolean(true);

                                            // The two callbacks given to each panel are empty
                                            // lambdas, so anything the panels report through them
                                            // is dropped.
                                            tabs.addTab(
                                                    "TP/SL",
                                                    new TpSlPanel(
                                                            this.positionLoader,
                                                            panelExpanded1,
                                                            panelExpanded2,
                                                            useTPSL,
                                                            qtyInUSD,
                                                            orderInUSD,
                                                            isBuy,
                                                            this.settings,
                                                            position,
                                                            tpOrder,
                                                            slOrder,
                                                            tpInUSD,
                                                            slInUSD,
                                                            closeInUSD,
                                                            flag -> {},
                                                            message -> {},
                                                            panelExpandedBool
                                                    )
                                            );

                                            // Close and reduce orders are looked up when the build
                                            // runs, after both futures have completed.
                                            ArrayList<TradeOrderData> closeOrders = this.positionRegistry.findCloseOrders(position);
                                            ArrayList<TradeOrderData> reduceOrders = this.positionRegistry.findReduceOrders(position);

                                            tabs
                                                    .addTab(
                                                            "Partial",
                                                            new PartialClosePanel(
                                                                    this.positionLoader,
                                                                    this.settings,
                                                                    positionRegistry,
                                                                    position,
                                                                    closeOrders,
                                                                    reduceOrders,
                                                                    errorMessage,
                                                                    expanded,
                                                                    tpInUSD,
                                                                    slInUSD,
                                                                    closeInUSD,
                                                                    flag -> {},
                                                                    message -> {},
                                                                    panelExpandedBool
                                                            )
                                                    );

                                            tabs.setHasFullBorder(true);
                                            tabs.setTabHeight(20);
                                            // Restores the remembered tab, clamped to the last
                                            // one: with three tabs, a stored index of 5 opens tab
                                            // 2.
                                            tabs.setSelectedIndex(Math.min(selectedTabIndex.get(), tabs.getTabCount() - 1));
                                            // Records every later tab change, so the next build
                                            // for this panel can open the same tab.
                                            tabs.addChangeListener(event -> selectedTabIndex.set(tabs.getSelectedIndex()));

                                            // The close button clears the table selection, then
                                            // nulls selectedPosition and empties the panel with a
                                            // repaint. Nulling the selection also makes any build
                                            // still pending for that position add nothing.
                                            FlatButton close = new FlatButton();
                                            close.setButtonType(FlatButton.ButtonType.borderless);
                                            close.setIcon(IconResources.closeSmallAlt.withColor(() -> UIManager.getColor("Menu.icon.arrowColor")));
                                            close.addActionListener(event -> {
                                                this.table.getSelectionModel().clearSelection();
                                                this.selectedPosition.set(null);
                                                this.clearContent(true);
                                            });
                                            close.setToolTipText("Close panel");

                                            JPanel corner = new JPanel(new MigLayout("ins 0, ax right"));
                                            JToolBar tb = new JToolBar();
                                            JToolBar bar = new JToolBar();
                                            // In compact toolbar mode the bars become transparent
                                            // and can't be dragged out as floating toolbars.
                                            if (AppLogger2.compactToolBars) {
                                                tb.setOpaque(false);
                                                bar.setOpaque(false);
                                                tb.setFloatable(false);
                                                bar.setFloatable(false);
                                            }
                                            bar.add(close);
                                            corner.add(bar);
                                            // This FlatLaf client property puts the close button
                                            // at the trailing end of the tab row.
                                            tabs.putClientProperty("JTabbedPane.trailingComponent", corner);

                                            // The tabs fill the MigLayout cell. revalidate and
                                            // repaint are needed because children change after the
                                            // panel is already on screen.
                                            add(tabs, "grow");
                                            revalidate();
                                            repaint();
                                        }))
                                .exceptionally(e -> {
                                    // Errors for a position that is no longer selected are only
                                    // logged, so they don't replace the newer view.
                                    if (selectedPosition.get() == position)
                                        this.showError(e.getMessage() + " [0702_2]");
                                    AppLogger2.log.error(e);
                                    return null;
                                })
                )
                .exceptionally(e -> {
                    // Same rule as the inner handler: the error is shown only while this position
                    // is still selected, and is always logged.
                    if (selectedPosition.get() == position)
                        this.showError(e.getMessage() + " [0702_1]");
                    AppLogger2.log.error(e);
                    return null;
                });
    }

    /**
     * Keeps the panel if the selected position's uniqueID still appears among the registry's
     * positions. Otherwise it removes all content and sets selectedPosition to null.
     */
    public void clearPosition() {
        boolean stillOpen = false;
        if (selectedPosition.get() != null) {
            String selectedPositionId = this.selectedPosition.get().uniqueID;

            // Matches by uniqueID rather than by reference, so a refreshed object for the same
            // position still counts as open.
            for (TradePositionData position : this.positionRegistry.getPositions()) {
                if (position.uniqueID.equals(selectedPositionId))
                    stillOpen = true;
            }
        }
        // Keep the panel while the selected position is still open.
        if (stillOpen) return;

        // removed records whether there was any content. With no children, the method still nulls
        // the selection but skips revalidate and repaint.
        AtomicBoolean removed = new AtomicBoolean(false);
        Arrays.stream(this.getComponents()).forEach(comp -> {
            remove(comp);
            removed.set(true);
        });
        selectedPosition.set(null);
        if (!removed.get()) return;

        revalidate();
        repaint();
    }

    /**
     * Always empties the panel and drops the selection. Callers about to add new content pass
     * false to skip an intermediate revalidate and repaint.
     */
    public void clearContent(boolean repaint) {
        Arrays.stream(this.getComponents()).forEach(this::remove);
        selectedPosition.set(null);
        if (!repaint) return;
        revalidate();
        repaint();
    }

    /**
     * Replaces the content with a read-only, word-wrapped error text. It is queued on the Swing
     * thread, so future callbacks on other threads can call it, and it leaves selectedPosition
     * unchanged.
     */
    public void showError(String msg) {
        SwingGL.invokeLater(
                () -> {
                    try {
                        Arrays.stream(this.getComponents()).forEach(this::remove);
                        // A CompletionException's message starts with its cause's class name, so
                        // "java.lang.Exception: timeout [0702_1]" becomes "timeout [0702_1]".
                        String errorMessage = TextUtils.clean(msg).replaceAll("java.lang.Exception:", "").trim();
                        JPanel errorContainer  = new JPanel(new MigLayout("insets 5, fill"));
                        errorContainer.setBorder(new TitledBorder("Error: "));
                        JTextArea errorText = new JTextArea();
                        errorText.setText(errorMessage);
                        errorText.setEditable(false);
                        errorText.setLineWrap(true);
                        errorText.setWrapStyleWord(true);
                        errorText.setBorder(BorderFactory.createEmptyBorder());
                        errorText.setForeground(UIManager.getColor("textInactiveText"));
                        errorContainer.add(errorText, "grow, wrap");
                        add(errorContainer, "grow, gapy 15 0");
                        revalidate();
                        repaint();
                    } catch (Exception e) {
                        AppLogger2.log.error(e);
                    }
                }
        );
    }

}
