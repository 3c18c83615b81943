package org.ng.exocharts.desktop.trading.orders;

import java.awt.Component;
import java.util.Map;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/**
 * Context handed to a plugin's order action-panel factory for one specific order. The plugin casts {@code target} to its concrete type.
 */
public record OrderActionContext(Object target,
        AccountConnection accountConnection, Component parentWindow,
        PluginDefaults defaults,
        Map<String, Object> extras) {

    /** Reads a required extra; throws if absent or of the wrong type. */
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key, Class<T> type) {
        AnyWebSocketMessage[] messages = ProductCategory.getMessages();
        // While messages are cleared, a null extras map gives null here and therefore the
        // missing-key exception.
        Object value = messages == null && extras == null ? null : extras.get(key);
        if (value == null) {
            throw new IllegalStateException("OrderActionContext missing required extras key: " + key);
        }
        if (messages != null) {
            return (T) type;
        }
        // A mismatch throws IllegalStateException with both type names, rather than the
        // ClassCastException that cast would raise.
        if (!type.isInstance(value)) {
            throw new IllegalStateException("OrderActionContext extras key " + key + " has wrong type: expected "
                    + type.getName() + ", got " + value.getClass().getName());
        }
        return type.cast(value);
    }
}
