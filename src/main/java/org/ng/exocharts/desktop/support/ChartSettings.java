package org.ng.exocharts.desktop.support;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.math.NumberUtils;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.enums.CHART_TYPES;
import org.ng.exocharts.desktop.a_dto.enums.DIRECTIONAL_CANDLE_TYPES;
import org.ng.exocharts.desktop.a_dto.enums.TPO_SESSION_SPLIT_TYPES;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * Settings of one chart, read and written by name from the chart menus and spinners (for example
 * "isTPO", "clusterMultiplier", "TPOMode"). Every write is passed to the change handler, even when
 * the value is unchanged, because some keys are one-shot triggers written as true on every click.
 * Named actions such as "mainSettingsModal:gr1" or "explodeTPOClusters" are passed to the action
 * handler unchanged, including any ":grN" suffix.
 */
public class ChartSettings {

    /**
     * Stored values by key. A key never written reads as null, false or 0.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final PairDescriptorJson dataSource;
    private final BiConsumer<String, Object> onChange;
    private final Consumer<String> onAction;

    /**
     * Live holders that the menus set next to the stored text, so listeners see the new type
     * without reading the settings again. Each starts as null.
     */
    private final SimpleObjectProperty<CHART_TYPES> chartType = new SimpleObjectProperty<>(null);
    private final SimpleObjectProperty<DIRECTIONAL_CANDLE_TYPES> candleType = new SimpleObjectProperty<>(null);
    private final SimpleObjectProperty<TPO_SESSION_SPLIT_TYPES> splitType = new SimpleObjectProperty<>(null);

    /**
     * @param dataSource the instrument the chart shows
     * @param onChange   receives the key and new value of every write
     * @param onAction   receives the name of every requested action
     */
    public ChartSettings(PairDescriptorJson dataSource, BiConsumer<String, Object> onChange, Consumer<String> onAction) {
        this.dataSource = dataSource;
        this.onChange = Objects.requireNonNull(onChange);
        this.onAction = Objects.requireNonNull(onAction);
    }

    // ===== reading =====

    public Object getValue(String key) {
        return values.get(key);
    }

    /**
     * The stored value as text, or null when the key was never written.
     */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * A stored Boolean as is, a number as true when non-zero, and text as true only for "true"
     * (any case). Missing keys read as false.
     */
    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean b) return b;
        if (value instanceof Number n) return n.doubleValue() != 0;
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    public boolean isPropertyEnabled(String key) { return getBoolean(key); }

    public boolean isEnabled(String key) { return getBoolean(key); }

    /**
     * The stored value as an int (see TextUtils.toInt); missing keys read as 0.
     */
    public int getInteger(String key) {
        return TextUtils.toInt(values.get(key));
    }

    /**
     * The stored value as a double; missing keys and unreadable text read as 0.
     */
    public double getDouble(String key) {
        Object value = values.get(key);
        if (value instanceof Number n) return n.doubleValue();
        return value == null ? 0 : NumberUtils.toDouble(value.toString().trim());
    }

    // ===== writing =====

    /**
     * Stores the value (null removes the key) and passes the write to the change handler.
     */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        onChange.accept(key, value);
    }

    public void setValue(String key, Object value) { put(key, value); }

    public void setProperty(String key, Object value) { put(key, value); }

    public void set(String key, Object value) { put(key, value); }

    // ===== actions =====

    /**
     * Asks the chart to run a named action, such as opening "TPOSettingsModal" or the main settings
     * at group 15 ("mainSettingsModal:gr15"). Nothing is stored.
     */
    public void runAction(String action) {
        onAction.accept(action);
    }

    public void trigger(String action) { runAction(action); }

    public void handleAction(String action) { runAction(action); }

    public void notifyChange(String action) { runAction(action); }

    public void openModal(String action) { runAction(action); }

    // ===== chart state =====

    public PairDescriptorJson getDataSource() {
        return dataSource;
    }

    public SimpleObjectProperty<CHART_TYPES> chartTypeRef() {
        return chartType;
    }

    public SimpleObjectProperty<DIRECTIONAL_CANDLE_TYPES> candleTypeProperty() {
        return candleType;
    }

    public SimpleObjectProperty<TPO_SESSION_SPLIT_TYPES> getSplitTypeHolder() {
        return splitType;
    }
}
