/*
 * Wraps the native bridge as a Rithmic backend. The bridge is loaded on first use by either the
 * availability check or connect; a loaded bridge is kept, while a failed load leaves a reason and
 * is tried again on the next call. connect logs in on the app executor and stores the session
 * handle, which isConnected reads and disconnect takes out and logs out. Instrument download,
 * account info and pair subscription are refused with failed futures or exceptions, and the
 * scheduler hooks do nothing.
 */
package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.login.AccountInfo;
import org.ng.exocharts.desktop.natives.rithmic.ExoRithmicBridge;

/**
 * {@link RithmicBackend} over the native bridge, in cloud or plugin mode. It is available only where
 * the bridge's platform is supported and its library loads; it logs in with the settings
 * {@code exo.rithmic.user} and {@code exo.rithmic.password}. Market data per pair is not offered.
 */
public final class NativeRithmicBackend implements RithmicBackend {

    /**
     * Names the backend in id and displayName and picks the login mode in the credentials.
     */
    private final ExoRithmicBridge.Credentials.Mode mode;
    /**
     * Handle of the current login; null before connect succeeds and after disconnect.
     */
    private final AtomicReference<ExoRithmicBridge.Handle> session = new AtomicReference<>();
    private volatile ExoRithmicBridge bridge;
    /**
     * Empty until bridge() finds the platform unsupported or the load failing; connect also uses
     * it as its failure message.
     */
    private volatile String unavailableReason = "";

    NativeRithmicBackend(ExoRithmicBridge.Credentials.Mode mode) {
        this.mode = mode;
    }

    @Override public String id() { return "NATIVE_" + mode.name(); }

    @Override public String displayName() { return "Native (" + mode.name().toLowerCase() + ")"; }

    @Override
    public boolean isAvailable() {
        return bridge() != null;
    }

    @Override public String unavailableReason() { return unavailableReason; }

    /**
     * Only a successful load is cached, so an unsupported platform or a failed load is checked
     * again on each call.
     */
    private ExoRithmicBridge bridge() {
        if (bridge != null) return bridge;
        if (!ExoRithmicBridge.isSupportedPlatform()) {
            unavailableReason = "The native bridge is not built for this platform.";
            return null;
        }
        // Throwable is caught so that errors from loading the library, not only exceptions, become
        // a reason instead of escaping.
        try {
            bridge = ExoRithmicBridge.load();
        } catch (Throwable t) {
            unavailableReason = "The native bridge did not load: " + t.getMessage();
        }
        return bridge;
    }

    @Override
    public CompletableFuture<Void> connect(int timeoutSeconds, Consumer<String> onStatus) {
        ExoRithmicBridge b = bridge();
        // Fails at once, without queueing a task, when no bridge is available.
        if (b == null) return CompletableFuture.failedFuture(new IllegalStateException(unavailableReason));
        return CompletableFuture.runAsync(() -> {
            try {
                onStatus.accept("Logging in...");
                // The event callback ignores every event, so no market data flows from this
                // session.
                session.set(b.login(ExoRithmicBridge.Credentials.builder()
                        .mode(mode)
                        .user(ConnectorConstants.setting("rithmic.user", ""))
                        .password(ConnectorConstants.setting("rithmic.password", ""))
                        .build(), (type, subtype, paramA, paramB, data, dataLen) -> { }));
                onStatus.accept("Authenticated.");
            } catch (Throwable t) {
                // Rethrowing fails the returned future with the bridge's failure as the cause.
                throw new IllegalStateException(t);
            }
        }, AppLogger2.EXECUTOR);
    }

    @Override
    public boolean isConnected() {
        ExoRithmicBridge.Handle h = session.get();
        return h != null && h.isOpen();
    }

    @Override
    public void disconnect() {
        // Clearing the handle before logout means a repeated disconnect finds null and logs out no
        // second time.
        ExoRithmicBridge.Handle h = session.getAndSet(null);
        if (h != null) h.logout();
    }

    @Override
    public CompletableFuture<Void> downloadInstruments() {
        return CompletableFuture.failedFuture(new UnsupportedOperationException("[Rithmic] " + id() + " has no instrument download"));
    }

    @Override
    public CompletableFuture<AccountInfo> fetchAccountInfo(String username, String password, String fromYyyymmdd,
                                                           String toYyyymmdd) {
        return CompletableFuture.failedFuture(new UnsupportedOperationException("[Rithmic] " + id() + " has no account info"));
    }

    @Override public void start() { }

    @Override public void runScheduler() { }

    /**
     * Zero, because this backend never holds subscribed pairs.
     */
    @Override public int getPairsToSubscribe(String pair) { return 0; }

    @Override
    public void subscribeGenericChannel(String pair) {
        throw new UnsupportedOperationException("[Rithmic] " + id() + " does not subscribe pairs");
    }

    @Override
    public void subscribeGenericChannel(String pair, String channel, Subscriber subscriber) {
        subscribeGenericChannel(pair);
    }

    @Override
    public void unSubscribeGenericChannel(String pair) {
        throw new UnsupportedOperationException("[Rithmic] " + id() + " does not subscribe pairs");
    }

    @Override
    public void unSubscribeGenericChannel(String pair, String channel, Subscriber subscriber) {
        unSubscribeGenericChannel(pair);
    }
}
