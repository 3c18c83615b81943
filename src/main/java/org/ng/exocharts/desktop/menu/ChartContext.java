package org.ng.exocharts.desktop.menu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.ZonedDateTime;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.cache2.PairGroup;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.support.ChartSettings;
import org.ng.exocharts.desktop.ui.docking.tabs.BrowserTab;
import org.ng.exocharts.desktop.ui.docking.tabs.TabMenus;

/**
 * What the menus, spinners and status bar of one chart tab work on: the tab's node, its page, the
 * tool the tab shows and that tool's settings.
 * <p>
 * The settings are the stored config of the node for the tool (domconfig for the DOM, config for
 * the charts), read by key. A write is stored back into the node and handed to the page; an
 * action is handed to the page, one that names a settings page opens the settings dialog.
 */
public class ChartContext {

    private final BrowserPanel panel;
    private final AuthListener owner;
    private final BrowserNodeEntity entity;
    private final SimpleBooleanProperty dragging;
    private final ExecutorService executor;
    /**
     * -1 when the tab has none.
     */
    private final int parentIndex;
    private final int nodeIndex;
    private final AtomicReference<ExoToolType> tool;
    private final ChartSettings settings;
    /**
     * Set while the stored config is read into the settings: those writes are not changes.
     */
    private boolean loading;

    public ChartContext(BrowserPanel panel, AuthListener owner, BrowserNodeEntity entity, SimpleBooleanProperty dragging,
            ExecutorService executor, int parentIndex, int nodeIndex, ExoToolType tool) {
        this.panel = panel;
        this.owner = owner;
        this.entity = entity;
        this.dragging = dragging;
        this.executor = executor;
        this.parentIndex = parentIndex;
        this.nodeIndex = nodeIndex;
        this.tool = new AtomicReference<>(tool);
        this.settings = new ChartSettings(dataSourceOf(entity), this::onSettingChanged, this::onAction);
        reloadTool();
    }

    /**
     * The node's instrument from the exchange's pair list, or one built from the node's pair when
     * the list does not know it (yet).
     */
    private static PairDescriptorJson dataSourceOf(BrowserNodeEntity entity) {
        PairDescriptorJson pair = PairGroup.findPair(entity.exchange, entity.pair);
        if (pair != null) return pair;
        pair = new PairDescriptorJson(entity.pair);
        pair.setPair(entity.pair);
        if (entity.exchange != null) pair.setExchange(entity.exchange);
        return pair;
    }

    public ChartSettings getSettings() {
        return settings;
    }

    public BrowserNodeEntity getEntity() {
        return entity;
    }

    public BrowserNodeEntity getSession() { return getEntity(); }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * The tab the chart is shown in.
     */
    public AuthListener getChartPanel() {
        return owner;
    }

    // ===== tool =====

    /**
     * Makes the tab show the tool: it is stored as the node's type, so the node opens with it again.
     * reloadTool() then reads the tool's settings.
     */
    public void selectTool(ExoToolType type) {
        tool.set(type);
        entity.nodeType = type;
        StaticService.SERVICE_saveBrowserConfigNode(entity);
    }

    /**
     * Reads the stored settings of the selected tool from the node into getSettings(). Keys the
     * stored config does not hold keep their value.
     */
    public synchronized void reloadTool() {
        loading = true;
        try {
            for (Map.Entry<String, JsonElement> entry : storedConfig().entrySet()) {
                settings.put(entry.getKey(), valueOf(entry.getValue()));
            }
        } finally {
            loading = false;
        }
    }

    /**
     * Loads the tab again.
     */
    public void reload() {
        owner.reload();
    }

    // ===== view =====

    /**
     * The chart's zoom factor, one of its settings; 0 until one is set.
     */
    public double getZoom() {
        return settings.getDouble("zoom");
    }

    public void setZoom(double zoom) {
        settings.put("zoom", zoom);
    }

    /**
     * Asks the chart to download the days from the given day (GMT) again.
     */
    public void redownload(ZonedDateTime from, int days) {
        panel.callFunction("redownload", String.valueOf(from.toInstant().toEpochMilli()), String.valueOf(days));
    }

    // ===== settings handlers =====

    /**
     * Stores the written value in the node's config of the selected tool and hands the page that
     * config again, as JsBridge.init does.
     */
    private synchronized void onSettingChanged(String key, Object value) {
        if (loading) return;
        JsonObject config = storedConfig();
        if (value == null) {
            config.remove(key);
        } else {
            config.add(key, AppContext.Json.toJsonTree(value));
        }
        String json = config.toString();
        if (tool.get() == ExoToolType.DOM) {
            entity.domconfig = json;
        } else {
            entity.config = json;
            entity.configRef.set(json);
        }
        StaticService.SERVICE_saveBrowserConfigNode(entity);
        panel.callFunction("preLoadSettings", json, tool.get().name());
    }

    /**
     * A settings page ("mainSettingsModal:gr15", "CPLSettingsModal") opens the tab's settings dialog
     * at it; other actions are handed to the page.
     */
    private void onAction(String action) {
        if (action.split(":")[0].endsWith("Modal") && owner instanceof BrowserTab tab) TabMenus.showSettings(tab, this, action);
        else panel.callFunction("runAction", action, "");
    }

    /**
     * The node's stored config of the selected tool; empty when there is none or it is unreadable.
     */
    private JsonObject storedConfig() {
        String json = tool.get() == ExoToolType.DOM ? entity.domconfig : entity.config;
        if (json == null || json.isBlank()) return new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(json);
            if (parsed.isJsonObject()) return parsed.getAsJsonObject();
        } catch (Exception e) {
            AppLogger2.AppLogger2.error(e);
        }
        return new JsonObject();
    }

    /**
     * A stored value as the settings hold it: Boolean, Number or String; a nested object or list as
     * its JSON text.
     */
    private static Object valueOf(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return primitive.getAsNumber();
            return primitive.getAsString();
        }
        return element.toString();
    }
}
