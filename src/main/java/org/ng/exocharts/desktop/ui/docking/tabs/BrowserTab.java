package org.ng.exocharts.desktop.ui.docking.tabs;

import io.github.andrewauclair.moderndocking.DockingRegion;
import io.github.andrewauclair.moderndocking.app.Docking;

import java.awt.Component;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler.CefKeyEvent;
import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.chart.WebConfigParseJson;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.app.browser.ExoBrowserLoader;
import org.ng.exocharts.desktop.app.browser.ExoSwingBrowser;
import org.ng.exocharts.desktop.benchmark2.AddressBarPanel;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.benchmark2.BrowserPanelHost;
import org.ng.exocharts.desktop.benchmark2.DockLayout;
import org.ng.exocharts.desktop.connectors.rithmic.RithmicStatusButton;
import org.ng.exocharts.desktop.docking.Startup;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.menu.DevConsoleFrame;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.bridge.JsBridge;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.spinner.PercentSpinner;
import org.ng.exocharts.desktop.spinner.PercentTpoSpinner;
import org.ng.exocharts.desktop.spinner.TickSpinner;
import org.ng.exocharts.desktop.spinner.TpoSpinner;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.toolbar.ScrollToolBar;
import org.ng.exocharts.desktop.ui.account.AccountPanel;
import org.ng.exocharts.desktop.ui.account.OrderHandler;
import org.ng.exocharts.desktop.ui.core.components.common.account.widgets.ContentSwitcher;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

/**
 * One browser tab of the main frame (a chart, DOM, TPO-flow or web tab) for its stored node: it
 * owns the tab's content, the Java side of its page once loaded (ExoBrowserLoader.openNodeBrowser
 * builds it) and the executor that builds it. Open tabs are in PanelRegistry by node id; closing a
 * tab ends its browser and its page's bridge.
 */
public class BrowserTab implements AuthListener {

    private static final AtomicInteger NEXT_INDEX = new AtomicInteger();

    private final DockableContainer container;
    private final BrowserNodeEntity node;
    private final int nodeIndex = NEXT_INDEX.getAndIncrement();
    private final BrowserPanelHost content;
    private final AtomicReference<ExecutorService> executor = new AtomicReference<>(Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tab-" + nodeIndex);
        thread.setDaemon(true);
        return thread;
    }));
    private final AtomicReference<SimpleBooleanProperty> dragging = new AtomicReference<>(new SimpleBooleanProperty(false));
    private final List<Runnable> closeListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> endListeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean open = new AtomicBoolean(true);
    private volatile BrowserPanel browserPanel;
    private final AtomicReference<ChartContext> chartContext = new AtomicReference<>();
    private AccountPanel accountPanel;
    private ScrollToolBar statusToolBar;
    private volatile JsBridge jsBridge;
    private volatile boolean loading;
    private volatile boolean trustedSite;

    private BrowserTab(DockableContainer container, BrowserNodeEntity node) {
        this.container = container;
        this.node = node;
        this.content = new BrowserPanelHost(node.nodeType == ExoToolType.PUBLIC_WEB ? new AddressBarPanel(this) : null);
    }

    /**
     * Stores a new node of the type and opens a tab for it. Null when the node could not be stored.
     */
    public static BrowserTab open(ExoToolType type) {
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.nodeType = type;
        // The web tab keeps its last address (and page storage) in this config.
        if (type == ExoToolType.PUBLIC_WEB) node.publicwebconfig = AppContext.Json.toJson(new WebConfigParseJson());
        return openNew(node);
    }

    /**
     * Stores the node, docks a tab for it in the main frame (beside the frame's tabs) and opens it.
     */
    private static BrowserTab openNew(BrowserNodeEntity node) {
        node.tname = switch (node.nodeType) {
            case DOM -> "DOM";
            case TPOFLOW_CHART -> "TPO Flow";
            case PUBLIC_WEB -> "Web";
            default -> "Chart";
        };
        node = StaticService.SERVICE_saveBrowserConfigNode(node);
        if (node == null) return null;
        DockableContainer container = new DockableContainer(node.tname, node.id);
        Window frame = Startup.mainFrameRef.get();
        DockableContainer beside = null;
        for (AuthListener tab : PanelRegistry.all()) {
            if (tab instanceof BrowserTab other && Docking.isDocked(other.container)
                    && SwingUtilities.getWindowAncestor(other.container) == frame) beside = other.container;
        }
        if (beside != null) Docking.dock(container, beside, DockingRegion.CENTER);
        else Docking.dock(container, frame);
        return open(container, node);
    }

    /**
     * Opens the stored node of a tab that the saved layout re-created; null when the node is gone.
     */
    public static BrowserTab restore(DockableContainer container) {
        BrowserNodeEntity node = StaticService.SERVICE_getBrowserConfigNode(container.getNodeId());
        return node == null ? null : open(container, node);
    }

    private static BrowserTab open(DockableContainer container, BrowserNodeEntity node) {
        BrowserTab tab = new BrowserTab(container, node);
        AuthListener replaced = PanelRegistry.register(node.id, tab);
        if (replaced != null) replaced.close(false);
        ExoBrowserLoader.openNodeBrowser(container, tab, node, tab.executor, tab.dragging);
        return tab;
    }

    /**
     * The tab's browser while the browser lives (it is known by its owner).
     */
    private ExoSwingBrowser browser() {
        for (CefBrowser browser : ExoBrowserLoader.BROWSER_CONSUMERS.keySet()) {
            if (browser instanceof ExoSwingBrowser exo && exo.getExoCharts() == this) return exo;
        }
        return null;
    }

    public DockableContainer getContainer() {
        return container;
    }

    // ===== state =====

    @Override
    public boolean isActive() {
        return open.get();
    }

    @Override
    public boolean isSessionOpen() {
        return open.get();
    }

    @Override
    public boolean isSelected() {
        return container.isShowing();
    }

    @Override
    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    @Override
    public void addEndListener(Runnable listener) {
        endListeners.add(listener);
    }

    @Override
    public BrowserNodeEntity getBrowserNode() {
        return node;
    }

    @Override
    public int getNodeIndex() {
        return nodeIndex;
    }

    @Override
    public Component getComponent() {
        return container;
    }

    @Override
    public Component getWindowComponent() {
        return container;
    }

    @Override
    public void setTitle(String title) {
        SwingUtilities.invokeLater(() -> container.setTitle(title));
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setTrustedSite(boolean trusted) {
        trustedSite = trusted;
    }

    @Override
    public void onPageLoaded() {
        content.revalidate();
        content.repaint();
    }

    // ===== content =====

    @Override
    public BrowserPanelHost getContentPanel() {
        return content;
    }

    @Override
    public BrowserPanel getBrowserPanel() {
        return browserPanel;
    }

    @Override
    public void setBrowserPanel(BrowserPanel panel) {
        browserPanel = panel;
    }

    public ChartContext getChartContext() {
        return chartContext.get();
    }

    /**
     * The chart's account panel, beside the chart, is built anew for each page's context and takes
     * the account the node keeps; its messages show over the main frame's bottom panel, whose order
     * list's handler it shares. A chart's or TPO flow's status toolbar, under the chart, is built
     * anew likewise.
     */
    @Override
    public void setChartContext(ChartContext context) {
        chartContext.set(context);
        SwingUtilities.invokeLater(() -> {
            if (accountPanel != null) content.remove(accountPanel);
            accountPanel = new AccountPanel(context, this, bottomPanel());
            content.add(accountPanel, DockLayout.dockEast);
            accountPanel.selectAccountById(context.getEntity().tradingAccountUUID);
            if (statusToolBar != null) content.remove(statusToolBar);
            statusToolBar = statusToolBar(context);
            if (statusToolBar != null) content.add(statusToolBar, DockLayout.dockSouth);
            content.revalidate();
        });
    }

    /**
     * The cluster multiplier spinners of the node's tool (ticks and percent on a chart, TPO and
     * percent TPO on a TPO flow), showing the multipliers the settings hold, and on a Rithmic pair
     * its market status; null for the other tools.
     */
    private ScrollToolBar statusToolBar(ChartContext context) {
        ScrollToolBar bar = new ScrollToolBar();
        bar.setFloatable(false);
        switch (node.nodeType) {
            case CLOUD_CHART -> {
                TickSpinner tick = new TickSpinner(chartContext);
                PercentSpinner percent = new PercentSpinner(chartContext);
                if (context.getSettings().getValue("clusterMultiplier") != null) tick.loadClusterMultiplier(chartContext);
                if (context.getSettings().getValue("percClusterMultiplier") != null) percent.loadPercentClusterMultiplier(chartContext);
                bar.add(tick);
                bar.add(percent);
            }
            case TPOFLOW_CHART -> {
                TpoSpinner tpo = new TpoSpinner(chartContext);
                PercentTpoSpinner percent = new PercentTpoSpinner(chartContext);
                if (context.getSettings().getValue("clusterMultiplierTPO") != null) tpo.loadClusterMultiplierTpo(chartContext);
                if (context.getSettings().getValue("percClusterMultiplierTPO") != null) percent.loadPercentClusterMultiplierTpo(chartContext);
                bar.add(tpo);
                bar.add(percent);
            }
            default -> {
                return null;
            }
        }
        if (node.exchange == Exchange.rithmic) bar.add(new RithmicStatusButton(IconResources.grayStatus3d, () -> node.pair));
        return bar;
    }

    @Override
    public OrderHandler getOrderHandler() {
        return bottomPanel().getOrderHandler();
    }

    /**
     * The main frame's bottom panel (positions, orders, balances).
     */
    private static ContentSwitcher bottomPanel() {
        for (Component c : SwingGL.getAllComponents(Startup.mainFrameRef.get()))
            if (c instanceof ContentSwitcher bottom) return bottom;
        return null;
    }

    @Override
    public JsBridge getJsBridge() {
        return jsBridge;
    }

    /**
     * A bridge handed to a tab that closed while the bridge subscribed its pair is ended here.
     */
    @Override
    public void setJsBridge(JsBridge bridge) {
        jsBridge = bridge;
        if (bridge != null && !open.get()) bridge.terminate();
    }

    /**
     * The page is loaded again: the Java side of the old page is dropped (its bridge is ended by
     * the loader).
     */
    @Override
    public void clearContent() {
        browserPanel = null;
        chartContext.set(null);
    }

    // ===== actions =====

    @Override
    public void reset() {
        reload();
    }

    @Override
    public void reload() {
        ExoSwingBrowser browser = browser();
        if (browser != null) browser.reload();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void cancelLoading() {
        ExoSwingBrowser browser = browser();
        if (browser != null) browser.stopLoad();
    }

    /**
     * Opens a new DOM tab on a copy of this tab's instrument and DOM settings.
     */
    @Override
    public void cloneDom() {
        BrowserNodeEntity copy = new BrowserNodeEntity();
        copy.nodeType = ExoToolType.DOM;
        copy.exchange = node.exchange;
        copy.pair = node.pair;
        copy.domconfig = node.domconfig;
        openNew(copy);
    }

    @Override
    public void openDevConsole() {
        DevConsoleFrame.open();
    }

    /**
     * Keys the page does not use as shortcuts go to the browser.
     */
    @Override
    public boolean handleKey(CefBrowser browser, CefKeyEvent event) {
        return false;
    }

    /**
     * Ends the tab: its page's bridge, then its browser (the session ends, then the tab closes), its
     * executor, and the dockable. blocking waits for the executor's last task.
     */
    @Override
    public void close(boolean blocking) {
        if (!open.compareAndSet(true, false)) return;
        // A tab that replaced this one for the node keeps its entry.
        if (PanelRegistry.find(node.id) == this) PanelRegistry.unregister(node.id);
        JsBridge bridge = jsBridge;
        if (bridge != null) bridge.terminate();
        // The browser is released before its close listener disposes its controller.
        endListeners.forEach(Runnable::run);
        closeListeners.forEach(Runnable::run);
        ExecutorService exec = executor.get();
        exec.shutdown();
        if (blocking) {
            try {
                exec.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        SwingUtilities.invokeLater(() -> {
            container.remove(content);
            // A tab whose window deregistered it (a closed floating window) is no longer known to docking.
            if (Docking.isDockableRegistered(container.getPersistentID())) Docking.deregisterDockable(container);
        });
    }
}
