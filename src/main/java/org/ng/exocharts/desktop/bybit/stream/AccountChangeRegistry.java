/*
 * Exposes the Bybit account connections to trading code through TradingRegistry, for the three
 * Bybit exchange variants. Each StatusCallback is wrapped in an adapter that is registered with
 * AccountData. The map keeps that exact adapter so that removal can unregister the same instance.
 */
package org.ng.exocharts.desktop.bybit.stream;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.function.TriConsumer;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.trading.orders.StatusCallback;
import org.ng.exocharts.desktop.trading.orders.TradingRegistry;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

public final class AccountChangeRegistry implements TradingRegistry {
    private final ConcurrentHashMap<StatusCallback, TriConsumer<String, Boolean, Boolean>> listeners = new ConcurrentHashMap<>();
    private static final Set<Exchange> supportedExchanges = Set.of( Exchange.bybit, Exchange.bybit_USDT, Exchange.bybitspot );

    @Override public Set<Exchange> getExchanges() {
        return supportedExchanges;
    }

    /**
     * Calling getAccounts may trigger AccountData's one-time load of connections.
     */
    @Override public Collection<? extends AccountConnection> getEntries() { return AccountData.getAccounts().values(); }

    @Override public void addListener( StatusCallback listener ) {
        Objects.requireNonNull( listener, "listener" );
        // computeIfAbsent makes adding the same callback twice a no-op, because the adapter is
        // built and registered only on the first add.
        listeners.computeIfAbsent( listener, l -> {
            TriConsumer<String, Boolean, Boolean> accountListener = ( uuid, connected, refreshing ) -> l.onStatusChanged( uuid, connected, refreshing );
            AccountData.addListener( accountListener );
            return accountListener;
        } );
    }

    @Override
    public void removeListener( StatusCallback listener ) {
        // Null, or a callback that was never added, is ignored; only the stored adapter can be
        // removed, since a fresh lambda would not match.
        if ( listener == null ) return;
        TriConsumer<String, Boolean, Boolean> accountListener = listeners.remove( listener );
        if ( accountListener == null ) return;
        AccountData.removeListener( accountListener );
    }
}
