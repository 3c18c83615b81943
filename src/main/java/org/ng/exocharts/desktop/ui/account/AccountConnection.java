/*
 * Base for one account's connection shared by several views: views register to start it and
 * unregister to stop it, and every caller gets the same ready future. The protected
 * connectionHandler and authHandler record the latest connection and authentication values and
 * forward them to the state listeners. Forwarding waits until the ready future has completed and
 * until both values have each changed from their previous value at least once. Subclasses supply
 * titles, refresh, disconnect and close logic, symbol mapping and trading sessions.
 */
package org.ng.exocharts.desktop.ui.account;

import java.awt.Component;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.GenericUiAccount;
import org.ng.exocharts.desktop.a_dto.trading.TradeWalletData;

public abstract class AccountConnection {
    /**
     * Static, so ids are distinct across all connections and start at 1.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);
    private final int instanceId;
    protected final AtomicBoolean started = new AtomicBoolean(false);
    protected final AtomicBoolean stopped = new AtomicBoolean(false);
    protected CompletableFuture<Boolean> readyFuture = new CompletableFuture<>();
    protected final GenericUiAccount account;
    protected final Consumer<Boolean> connectionHandler;
    protected final Consumer<Boolean> authHandler;
    private final AtomicBoolean connected = new AtomicBoolean(false);
    private final AtomicBoolean lastConnected = new AtomicBoolean(false);
    private final AtomicBoolean connectionChanged = new AtomicBoolean(false);
    private final AtomicBoolean authValue = new AtomicBoolean(false);
    private final AtomicBoolean authChanged = new AtomicBoolean(false);
    private final AtomicBoolean loggedIn = new AtomicBoolean(false);
    private final AtomicBoolean ready = new AtomicBoolean(false);
    private final ConcurrentHashMap<Component, Boolean> views = new ConcurrentHashMap<>();
    public final AtomicBoolean busy = new AtomicBoolean(false);

    protected final AtomicReference<TradeWalletData> wallet = new AtomicReference<>(null);

    private ConcurrentHashMap<Consumer<Boolean>, Boolean> stateListeners = new ConcurrentHashMap<>();

    public AccountConnection(GenericUiAccount account) {
        this.account = account;
        this.instanceId = instanceCounter.incrementAndGet();
        // Listeners are notified only after both states have changed at least once and the connection is ready
        connectionHandler = b->{
            // lastConnected starts false, so a first false report is no change; a true or any
            // later flip sets connectionChanged, which never resets.
            if (b != lastConnected.get()) connectionChanged.set(true);
            lastConnected.set(b);
            connected.set(b);
            if (!authChanged.get()) return;
            if (!ready.get()) return;
            // Listeners get the connection value here, whereas authHandler passes them the
            // authentication value.
            for(var listener : stateListeners.keySet())
                listener.accept(b);
        };
        authHandler = b->{
            if (b != authValue.get()) authChanged.set(true);
            authValue.set(b);
            if (!connectionChanged.get()) return;
            if (!ready.get()) return;
            for(var listener : stateListeners.keySet())
                listener.accept(b);
        };
        // Only normal completion of the future created here turns ready on; before that, or after
        // an exceptional completion, listeners hear nothing.
        readyFuture.thenRun(() -> ready.set(true));
    }

    public GenericUiAccount getAccount() {
        return account;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public CompletableFuture<Boolean> getReadyFuture() {
        return readyFuture;
    }

    public CompletableFuture<Boolean> register(Component view) {
        // refresh runs whenever started is still false; every call, whether the view is new or a
        // duplicate, returns the same ready future.
        if (!started.get())
            refresh();
        if (views.containsKey(view)) return readyFuture;
        views.compute(view, (k,v)->true);
        return readyFuture;
    }

    public void unregister(Component view) {
        views.remove(view);
        // The last removal triggers disconnect; removing an unregistered view also disconnects
        // when no views remain.
        if (!views.isEmpty()) return;
        disconnect();
    }

    public abstract String getTitle();
    public abstract String getSubtitle();
    public abstract String getStatusText();
    public abstract void refresh();
    public abstract String toExchangeSymbol(Exchange exchange, String symbol);
    public abstract AbstractTradingClient createSession(Instrument symbol);
    public abstract void disconnect();

    /**
     * Last value passed to connectionHandler, false until it first runs.
     */
    public Boolean isConnected() { return connected.get(); }

    public void addStateListener(Consumer<Boolean> listener) {
        // The map keys hold each listener once, so adding it twice still means one notification
        // per event.
        stateListeners.compute(listener,(l,v)->true);
    }

    public void removeStateListener(Consumer<Boolean> listener) {
        stateListeners.remove(listener);
    }

    public abstract void close();

    public TradeWalletData getWallet() {
        return wallet.get();
    }

    public abstract boolean isLoggedIn();
}
