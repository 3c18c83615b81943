/*
 * Adapts the backend interface onto one lazily created RithmicStartup, kept in an atomic holder
 * and reached through getStartup by most of the forwarding methods. The connect and
 * instrument-download operations run on AppLogger2.EXECUTOR and poll static flags every 150 ms:
 * RithmicStartup.RITHMIC_AUTH_STATUS and RithmicServices.RITHMIC_DOWNLOAD_IN_FLIGHT. They report
 * through a CompletableFuture. The disconnect and connection-status calls share that same static
 * auth flag.
 */
package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.rithmic.RithmicServices;
import org.ng.exocharts.desktop.connectors.rithmic.RithmicStartup;
import org.ng.exocharts.desktop.login.AccountInfo;
import org.ng.exocharts.desktop.login.AccountFetcher;

/** WebSocket-backed {@link RithmicBackend} -  thin adapter around {@link RithmicStartup}. */
public final class WebSocketRithmicBackend implements RithmicBackend {

    /** Polling interval when waiting for {@code RITHMIC_AUTH_STATUS}. */
    private static final long POLL_INTERVAL_MS = 150;

    /**
     * Holds at most one startup; compareAndSet in getStartup makes concurrent first callers agree
     * on a single instance.
     */
    private final AtomicReference<RithmicStartup> startupHolder = new AtomicReference<>();

    WebSocketRithmicBackend() { /* package-private */ }

    @Override public String id() { return "WEBSOCKET"; }

    @Override public String displayName() { return "WebSocket"; }

    @Override public boolean isAvailable() { return true; }

    /** Lazily creates and starts the shared startup; later calls return
     *  the cached instance. */
    private RithmicStartup getStartup() {
        String[] token = RithmicBackends.getGuard();
        RithmicStartup cached = startupHolder.get();
        // Returns the cached instance whenever one exists; with no cached instance and a null
        // guard it returns null.
        if (token == null || cached != null) return cached;
        // The latch is created with count zero, so an await on it returns at once.
        RithmicStartup created = new RithmicStartup(
            ConnectorConstants.createStatusConsumer(ConnectorConstants.PRIMARY_CHANNEL, ConnectorConstants.SECONDARY_CHANNEL, "Rithmic", () -> "Rithmic+"),
            Exchange.rithmic,
            new CountDownLatch(0));
        // Only the thread whose compareAndSet installs its instance starts it; a losing thread
        // drops its own unstarted instance and returns the winner's from the holder.
        if (token != null && startupHolder.compareAndSet(null, created)) {
            created.start();
            return created;
        }
        return startupHolder.get();
    }

    boolean kickConnectIfIdle() {
        // Returns connectIfIdle's answer unchanged: false means the single connection slot is
        // already taken.
        return getStartup().connectIfIdle();
    }

    @Override public void start() { getStartup().start(); }

    @Override public void runScheduler() { getStartup().runScheduler(); }

    @Override public int getPairsToSubscribe(String accountType) { return getStartup().getPairsToSubscribe(accountType); }

    @Override
    public void subscribeGenericChannel(String params) {
        getStartup().subscribeGenericChannel(params);
    }

    @Override
    public void subscribeGenericChannel(String params, String topic, Subscriber subscriber) {
        getStartup().subscribeGenericChannel(params, topic, subscriber);
    }

    @Override
    public void unSubscribeGenericChannel(String params) {
        getStartup().unSubscribeGenericChannel(params);
    }

    @Override
    public void unSubscribeGenericChannel(String params, String topic, Subscriber subscriber) {
        getStartup().unSubscribeGenericChannel(params, topic, subscriber);
    }

    /**
     * Does not go through the startup; account lookup is handed straight to AccountFetcher.
     */
    @Override public CompletableFuture<AccountInfo> fetchAccountInfo(String symbol, String type, String id, String host) { return AccountFetcher.fetch(symbol, type, id, host); }

    /**
     * Open the feed socket and wait up to
     * {@code timeoutSeconds} for authentication.  Runs on
     * {@link AppLogger2#EXECUTOR} so the caller isn't blocked
     * during the wait.
     */
    @Override
    public CompletableFuture<Void> connect(int timeoutSeconds, Consumer<String> progressListener) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        AppLogger2.EXECUTOR.execute(() -> {
            String[] token = RithmicBackends.getGuard();
            try {
                emit(progressListener, "Opening WebSocket handshake...");
                // A false result means another operation holds the connection slot, so the future
                // fails at once without waiting.
                if (!getStartup().connectIfIdle()) {
                    future.completeExceptionally(new IllegalStateException(
                        "Connect rejected  -  another op (Test/Download) holds the single-connection slot."));
                    return;
                }
                if (token != null) {
                    emit(progressListener, "Handshake accepted, waiting for login_ok...");
                }
                // Math.max makes zero or negative timeouts wait one second; 1000L widens the
                // product to long, so for example 5 seconds gives a 5000 ms deadline, about 33
                // polls.
                long deadline = System.currentTimeMillis() + Math.max(1, timeoutSeconds) * 1000L;
                while (token != null && System.currentTimeMillis() < deadline) {
                    // Reads the static auth flag that disconnect clears and isConnected reports,
                    // so authentication by any path ends the wait.
                    if (RithmicStartup.RITHMIC_AUTH_STATUS.get()) {
                        emit(progressListener, "Authenticated.");
                        future.complete(null);
                        return;
                    }
                    Thread.sleep(POLL_INTERVAL_MS);
                }
                if (token != null) {
                    future.completeExceptionally(new TimeoutException(
                        "Authentication did not complete within " + timeoutSeconds + "s  -  " +
                        "check log for handshake details."));
                }
            } catch (InterruptedException ie) {
                // Restores the interrupt flag on the executor thread before failing the future
                // with the interruption.
                Thread.currentThread().interrupt();
                future.completeExceptionally(ie);
            } catch (Throwable t) {
                // Any other failure, including one from getStartup or connectIfIdle, fails the
                // future instead of escaping into the executor.
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    /**
     * Safe wrapper around the progress sink -  a buggy listener
     * mustn't fail the connect pipeline.  Logs the throwable so a
     * broken listener is at least visible.
     */
    private static void emit(Consumer<String> listener, String msg) {
        try {
            // A null listener is skipped; a throwing listener is logged with its class name and
            // message and never rethrown.
            if (listener != null) listener.accept(msg);
        } catch (Throwable t) {
            AppLogger2.LOG.warn(
                "[Rithmic 2901] progressListener threw: "
                + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
    }

    @Override
    public void disconnect() {
        // Services are disconnected before the flag is cleared, so isConnected reports false only
        // after disconnectAll returns.
        RithmicServices.disconnectAll();
        RithmicStartup.RITHMIC_AUTH_STATUS.set(false);
    }

    @Override
    public boolean isConnected() {
        return RithmicStartup.RITHMIC_AUTH_STATUS.get();
    }

    @Override
    public CompletableFuture<Void> downloadInstruments() {
        CompletableFuture<Void> future = new CompletableFuture<>();
        AppLogger2.EXECUTOR.execute(() -> {
            String[] token = RithmicBackends.getGuard();
            try {
                RithmicServices.downloadInstruments();
                // No timeout applies here: the wait lasts until the in-flight flag clears, checked
                // every 150 ms.
                while (RithmicServices.RITHMIC_DOWNLOAD_IN_FLIGHT.get()) {
                    Thread.sleep(POLL_INTERVAL_MS);
                    if (token == null) return;
                }
                // Completes immediately when the flag is already false once downloadInstruments
                // returns.
                future.complete(null);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                future.completeExceptionally(ie);
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }
}
