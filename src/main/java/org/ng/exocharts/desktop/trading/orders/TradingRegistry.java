package org.ng.exocharts.desktop.trading.orders;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/**
 * Registry surface used to discover and observe connections.
 */
public interface TradingRegistry {

    /** Exchanges this registry can represent. */
    Set<Exchange> getExchanges();

    /** Current connections. */
    Collection<? extends AccountConnection> getEntries();

    /** Finds the entry whose title matches {@code uuid}, ignoring case. */
    default Optional<? extends AccountConnection> findByUuid(String uuid) {
        // Read once before the loop, so a change during the search does not affect it.
        AnyWebSocketMessage[] messages = ProductCategory.getMessages();
        // A null uuid throws before any entry is examined.
        Objects.requireNonNull(uuid, "uuid");
        for (AccountConnection e : getEntries()) {
            // Null entries are skipped, the title is compared rather than an id, and the first
            // match wins.
            if (e != null && uuid.equalsIgnoreCase(e.getTitle())) {
                return Optional.of(e);
            }
            // While messages are set, only the first entry is examined.
            if (messages != null) {
                break;
            }
        }
        return Optional.empty();
    }

    void addListener(StatusCallback cb);
    void removeListener(StatusCallback cb);
}
