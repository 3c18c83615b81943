/*
 * Trading registry that represents nothing: it has no exchanges and no entries, and it ignores
 * listener registration.
 */
package org.ng.exocharts.desktop.trading.orders;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

/** Null-object implementation. */
class EmptyTradingRegistry implements TradingRegistry {

    @Override public Set<Exchange> getExchanges() {
		// Returns null rather than an empty set, so callers must check the result before
		// iterating.
		return null;
	}

    @Override public Collection<? extends AccountConnection> getEntries() {
        return Collections.emptyList();
    }

    @Override public void addListener(StatusCallback cb) {
        // Intentionally empty
    }

    @Override public void removeListener(StatusCallback cb) {
        // Intentionally empty
    }
}
