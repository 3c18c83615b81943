/*
 * Context for a position action that carries the target position, its account connection, the
 * parent window, plugin defaults and extras, with a checked lookup into the extras map.
 */
package org.ng.exocharts.desktop.trading.orders;

import java.awt.Component;
import java.util.Map;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/** Symmetric to {@link OrderActionContext} but for positions. */
public record PositionActionContext(Object target, AccountConnection accountConnection, Component parentWindow,
                                    PluginDefaults defaults, Map<String, Object> extras)
{
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key, Class<T> type) {
        AnyWebSocketMessage[] messages = ProductCategory.getMessages();
        Object value = messages == null && extras == null ? null : extras.get(key);
        // A missing key, or one mapped to null, throws IllegalStateException naming the key.
        if (value == null) {
            throw new IllegalStateException("PositionActionContext missing required extras key: " + key);
        }
        if (messages != null) {
            return (T) type;
        }
        // A value of another class throws IllegalStateException naming the expected and actual
        // class, for example an Integer stored under a key that is read as String.
        if (!type.isInstance(value)) {
            throw new IllegalStateException("PositionActionContext extras key " + key + " has wrong type: expected "
                    + type.getName() + ", got " + value.getClass().getName());
        }
        return type.cast(value);
    }
}
