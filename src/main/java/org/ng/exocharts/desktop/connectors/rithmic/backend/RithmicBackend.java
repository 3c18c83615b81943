package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.rithmic.RithmicTickEvent;
import org.ng.exocharts.desktop.login.AccountInfo;

/**
 * Backend interface for the Rithmic connectivity kinds.
 *
 * <p>Implementations:</p>
 * <ul>
 *   <li>{@link WebSocketRithmicBackend}</li>
 *   <li>{@link NativeRithmicBackend} — cloud and plugin modes.</li>
 * </ul>
 *
 * <p>The active implementation is chosen by {@link RithmicBackends}.</p>
 */
public interface RithmicBackend extends ExchangeClient {

    /** Stable identifier of this backend. */
    String id();

    /** Display name of this backend. */
    String displayName();

    /** True if this backend can be used. */
    boolean isAvailable();

    /** Why the backend is unavailable; empty by default. */
    default String unavailableReason() { return ""; }

    // -----------------------------------------------------------------
    //  Connection lifecycle
    // -----------------------------------------------------------------

    /**
     * Connects without progress reporting.
     *
     * @see RithmicBackend#connect(int, Consumer) for progress-aware overload.
     */
    default CompletableFuture<Void> connect(int timeoutSeconds) {
        // Passes a no-op status callback, so implementations only need to provide the two-argument
        // form.
        return connect(timeoutSeconds, status -> {});
    }

    /**
     * Connects and reports progress messages to {@code onStatus}.
     *
     * @return a future that completes when the backend is connected, or
     *         exceptionally on failure
     */
    CompletableFuture<Void> connect(int timeoutSeconds, Consumer<String> onStatus);

    /** True once the backend is connected. */
    boolean isConnected();

    // -----------------------------------------------------------------
    //  Instrument download
    // -----------------------------------------------------------------

    /** Downloads the Rithmic instrument reference data. */
    CompletableFuture<Void> downloadInstruments();

    // -----------------------------------------------------------------
    //  Tick bands
    // -----------------------------------------------------------------

    /**
     * Fetches the tick-size bands for {@code (symbol, exchange)}.
     * Throws {@link UnsupportedOperationException} unless a backend
     * overrides it.
     */
    default CompletableFuture<Void> fetchTickBands(String symbol, String exchange) {
        // This throws at once instead of returning a failed future, so callers must catch it at
        // the call itself, not only on the future.
        throw new UnsupportedOperationException(
                "[Rithmic 2520] fetchTickBands not yet implemented for backend "
                        + id() + ". WS backend implements via Templates 107/108; "
                        + "Native backend implements via "
                        + "exo_rth_get_price_incr_info (v4).");
    }

    /**
     * Looks up the tick size at {@code price} for {@code (symbol, exchange)}.
     * Throws {@link UnsupportedOperationException} unless a backend
     * overrides it.
     *
     * @param symbol instrument symbol
     * @param exchange exchange code
     * @param price representative price for the band lookup
     */
    default BigDecimal lookupTickSize(String symbol, String exchange, double price) {
        // This also throws at once rather than returning a value. Without an override, no tick
        // size is available.
        throw new UnsupportedOperationException(
                "[Rithmic 2520] lookupTickSize not yet implemented for backend "
                        + id() + ". WS backend implements via Templates 107/108; "
                        + "Native backend implements via "
                        + "exo_rth_get_price_incr_info (v4).");
    }

    /**
     * Requests the trade ticks of {@code (symbol, exchange)} between
     * {@code startSsboe} and {@code endSsboe}. The default returns a future
     * that fails with {@link UnsupportedOperationException}.
     *
     * @param symbol instrument symbol
     * @param exchange exchange code
     * @param startSsboe window start, seconds since epoch
     * @param endSsboe window end, seconds since epoch
     * @return future completing with the replayed ticks
     */
    default CompletableFuture<List<RithmicTickEvent>> requestTickReplay(
            String symbol, String exchange, int startSsboe, int endSsboe) {
        // Unlike the tick-band defaults, this default never throws. The error arrives only through
        // the returned future.
        CompletableFuture<List<RithmicTickEvent>> f = new CompletableFuture<>();
        // The future is failed before it is returned, so get() fails at once with an
        // ExecutionException wrapping this exception.
        f.completeExceptionally(new UnsupportedOperationException(
                "[Rithmic 2520] requestTickReplay not yet implemented for backend "
                        + id() + ". WS backend delegates to "
                        + "RithmicHistoryPlant.requestTickReplay; Native "
                        + "backend implements via exo_rth_replay_trades (v5)."));
        return f;
    }

    // -----------------------------------------------------------------
    //  Account information
    // -----------------------------------------------------------------

    /** Fetches the account information of the Rithmic user. */
    CompletableFuture<AccountInfo> fetchAccountInfo(String username, String password,
                                                    String fromYyyymmdd, String toYyyymmdd);
}
