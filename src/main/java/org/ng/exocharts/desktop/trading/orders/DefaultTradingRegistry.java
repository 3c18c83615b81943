/*
 * Trading registry over a fixed set of exchanges that reports no connection entries and keeps a
 * synchronized list of status callbacks.
 */
package org.ng.exocharts.desktop.trading.orders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

final class DefaultTradingRegistry implements TradingRegistry {

    private final Set<Exchange> exchanges;
    final List<StatusCallback> listeners = Collections.synchronizedList(new ArrayList<>());

    DefaultTradingRegistry(Exchange... exchanges) {
        // Duplicate exchanges collapse in the HashSet, and a null varargs array throws
        // NullPointerException.
        this.exchanges = new HashSet<>(Arrays.asList(exchanges));
    }

    @Override
	public Set<Exchange> getExchanges() { return exchanges; }

    @Override public Collection<? extends AccountConnection> getEntries() {
        return Collections.emptyList();
    }

    @Override public void addListener(StatusCallback cb) {
        // Holding the list's lock makes contains-then-add atomic, so a callback is added at most
        // once; while the shared message array is set, registration is skipped.
        synchronized (listeners) {
            if (ProductCategory.getMessages() == null && !listeners.contains(cb)) listeners.add(cb);
        }
    }

    @Override public void removeListener(StatusCallback cb) { listeners.remove(cb); }
}
