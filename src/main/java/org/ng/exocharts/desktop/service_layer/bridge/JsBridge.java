package org.ng.exocharts.desktop.service_layer.bridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.a_dto.ui.LayerType;
import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.cache2.ConnectionRegistry;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.menu.MenuActions;
import org.ng.exocharts.desktop.menu.chart.SettingsDialog;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

/**
 * The bridge between a chart tab's page (chart, TPO flow, DOM or the tool choice) and the program.
 * init() exposes its @ExoJsAccessible methods to the page and hands the page the node's stored
 * settings of the tab's tool and the theme; after terminate() (the page is torn down) it does
 * nothing more.
 */
public class JsBridge {

    private final BrowserNodeEntity entity;
    private final ChartContext context;
    private final BrowserPanel panel;
    private final AuthListener owner;
    private final SimpleBooleanProperty dragging;
    private final ExecutorService executor;
    /**
     * -1 when the tab has none.
     */
    private final int parentIndex;
    private final int nodeIndex;
    private final AtomicBoolean terminated = new AtomicBoolean(false);
    /**
     * True while the bridge holds the node's pair in ConnectionRegistry.
     */
    private final boolean subscribed;

    public JsBridge(BrowserNodeEntity entity, ChartContext context, BrowserPanel panel, AuthListener owner,
            SimpleBooleanProperty dragging, ExecutorService executor, int parentIndex, int nodeIndex) {
        this.entity = entity;
        this.context = context;
        this.panel = panel;
        this.owner = owner;
        this.dragging = dragging;
        this.executor = executor;
        this.parentIndex = parentIndex;
        this.nodeIndex = nodeIndex;
        this.subscribed = ConnectionRegistry.subscribe(entity.exchange, entity.pair);
    }

    /**
     * Always null: the bridges take their normal path.
     */
    public static String getFlowKey() {
        return null;
    }

    /**
     * Sets the page up: on the first init (reload false) the bridge methods are exposed to it; on
     * every init it gets the stored settings of the tab's tool (JSON) with the tool's name, and the
     * theme. A tab that switched its tool inits its bridge again with reload true.
     */
    public void init(boolean reload) {
        if (terminated.get()) return;
        if (!reload) {
            panel.registerBridge("java", this);
        }
        SwingGL.putToolModes(context.getSettings());
        ExoToolType tool = entity.nodeType;
        String settings = tool == ExoToolType.DOM ? entity.domconfig : entity.config;
        panel.callFunction("preLoadSettings", settings == null ? "{}" : settings, tool == null ? "" : tool.name());
        panel.applyLookAndFeel(ExoLAFColors.getBrowserLAF());
    }

    /**
     * The page is gone or reloads: later calls from it are ignored and the node's pair is released.
     */
    public void terminate() {
        if (terminated.compareAndSet(false, true) && subscribed) ConnectionRegistry.unsubscribe(entity.exchange, entity.pair);
    }

    /**
     * JavaScript bridge method - stores the settings of the tab's tool (the chart's config, or the
     * DOM's) in the node, and the context reads them again; an open settings dialog of the chart
     * enables its Apply.
     */
    @ExoJsAccessible
    public void BRIDGE_saveSettings(String settings) {
        if (terminated.get()) return;
        if (entity.nodeType == ExoToolType.DOM) {
            entity.domconfig = settings;
        } else {
            entity.config = settings;
            entity.configRef.set(settings);
        }
        StaticService.SERVICE_saveBrowserConfigNode(entity);
        context.reloadTool();
        SettingsDialog.resetActive(context.getSettings());
    }

    /**
     * JavaScript bridge method - opens the chart's context menu that the message names at the mouse
     * point, e.g. "menu:zoom,x:120,y:40". The message is handed on whole, so a menu also reads the
     * time under the mouse ("foundEliTT:") or the layer ("layer:CPL") from it. "noGo" cancels instead.
     */
    @ExoJsAccessible
    public void BRIDGE_showMenu(String message) {
        if (terminated.get()) return;
        switch (partOf(message, "menu")) {
            case "chartType" -> MenuActions.showDefaultMenu(context, owner, message);
            case "candleType" -> MenuActions.showMenuForJ(context, owner, message);
            case "layer" -> MenuActions.showLayerMenu(context, owner, message, LayerType.valueOf(partOf(message, "layer")));
            case "tpo" -> MenuActions.showMenuWithCallback(context, owner, message, null);
            case "tpoSettings" -> MenuActions.showMenuForX(context, owner, message);
            case "zoom" -> MenuActions.showMenuForU(context, owner, message);
            case "dom" -> MenuActions.showMenuForI(context, owner, message);
            case "domPanel" -> MenuActions.showMenuWithCCallback(context, owner, message, null);
            case "tape" -> MenuActions.showMenuWithBCallback(context, owner, message, null);
            case "deltaCluster" -> MenuActions.showMenuForD(context, owner, message);
            case "syntheticVolume" -> MenuActions.showMenuForV(context, owner, message);
            case "chart" -> MenuActions.showMenuForFb(context, owner, message);
            case "priceAxis" -> MenuActions.showMenuForFe(context, owner, message);
            case "timeAxis" -> MenuActions.showMenuForFc(context, owner, message);
            case "stats" -> MenuActions.showMenuForFd(context, owner, message);
            case "data" -> MenuActions.showMenuForFa(context, owner, message);
            case "noGo" -> MenuActions.handleNoGo(owner);
            default -> { }
        }
    }

    /**
     * The value of the message's comma-separated "key:value" part, or "" without one.
     */
    private static String partOf(String message, String key) {
        if (message != null) {
            for (String part : message.split(",")) {
                int colon = part.indexOf(':');
                if (colon > 0 && part.substring(0, colon).trim().equals(key)) return part.substring(colon + 1).trim();
            }
        }
        return "";
    }
}
