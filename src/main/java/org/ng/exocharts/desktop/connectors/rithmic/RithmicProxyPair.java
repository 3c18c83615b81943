package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;

/**
 * Proxy connector that forwards a pair's subscribe / unsubscribe to the
 * Rithmic backend currently held in {@link #EXCHANGE_REF}.
 * <ol>
 *   <li>{@link ExchangeClient#subscribeGenericChannel}</li>
 *   <li>{@link ExchangeClient#start()}</li>
 *   <li>{@link ExchangeClient#runScheduler()}</li>
 *   <li>{@link PairRegistry#subscriptionStarted(Exchange, String)}, then a bounded
 *       wait for Rithmic auth, then
 *       {@link PairRegistry#subscriptionCompleted(Exchange, String)}</li>
 * </ol>
 */
public final class RithmicProxyPair<T extends ExchangeClient> extends ProxyConnector
{
    /**
     * Shared with other holders and may be replaced or cleared at any moment, so every use
     * re-reads it instead of caching one backend.
     */
    private final AtomicReference<T> EXCHANGE_REF;
    private final Exchange exchange;
    // Emits the "null backend on unsubscribe" warning only once per proxy.
    private final AtomicBoolean warnedNullBackendOnUnsub = new AtomicBoolean(false);

    /**
     * Only ever set to true, by unsubscribe. Once set, this proxy never subscribes again.
     */
    private final AtomicBoolean terminate = new AtomicBoolean(false);

    public RithmicProxyPair(String pair, AtomicReference<T> exchanges, Exchange exchange) {
        super(pair);
        this.EXCHANGE_REF = exchanges;
        this.exchange = exchange;
    }

    @Override
    public void subscribeToChannel()
    {
        if (terminate.get()) return;
        ExchangeClient backend = EXCHANGE_REF.get();
        // With no backend, neither subscriptionStarted nor subscriptionCompleted is reported for
        // this pair.
        if (backend == null)
        {
            AppLogger2.logger.warn("[Rithmic 2902] subscribeToChannel for pair='" + pair + "' skipped: "
                    + "no active Rithmic backend installed (user disconnected, or backend not yet selected). "
                    + "Pair will pick up automatically once a backend connects.");
            return;
        }
        // The channel is registered before start() and the first scheduler pass, so the first pass
        // already covers this pair.
        backend.subscribeGenericChannel(pair);
        backend.start();
        backend.runScheduler();
        // Paired with subscriptionCompleted below, which still runs after a timeout or interrupt.
        PairRegistry.getTradeSink(exchange, pair);

        // Wait up to 3 seconds for Rithmic auth, pumping the backend
        // scheduler meanwhile; stop early on terminate or interrupt.
        long deadline = System.currentTimeMillis() + 3_000;
        // Polls every 50 ms, at most about 60 passes within the 3 000 ms deadline.
        while (!terminate.get()
                && !org.ng.exocharts.desktop.connectors.rithmic.RithmicStartup.RITHMIC_AUTH_STATUS.get()
                && System.currentTimeMillis() < deadline) {
            // Restores the interrupt flag and leaves the loop, still doing the final pass and
            // completion.
            try { Thread.sleep(50); }
            catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
            // Keep pumping the backend scheduler so the auth event flows.
            T b = EXCHANGE_REF.get();
            // Returning here skips subscriptionCompleted for this pair.
            if (b == null) return;  // backend swapped out mid-wait; bail
            b.runScheduler();
        }

        // One more scheduler pass once the wait has ended.
        T b = EXCHANGE_REF.get();
        if (b != null) b.runScheduler();

        PairRegistry.activate(exchange, pair);
    }

    @Override
    public void unsubscribeFromChannel(boolean hard)
    {
        // Set before the backend check, so a concurrent subscribe wait loop stops even when no
        // backend is installed.
        terminate.set(true);

        ExchangeClient backend = EXCHANGE_REF.get();
        if (backend == null)
        {
            // compareAndSet makes exactly one thread log, once per proxy.
            if (warnedNullBackendOnUnsub.compareAndSet(false, true))
            {
                AppLogger2.logger.warn("[Rithmic 2903] unsubscribeFromChannel for pair='" + pair
                        + "' skipped: no active Rithmic backend installed. Likely cause - the watchdog fired "
                        + "UNSUBSCRIBE because LAST_SEEN_ALIVE_MILLIS exceeded the threshold, but no backend is "
                        + "currently registered (Native subscribePair is UOE so this fires continuously under "
                        + "Native). Further warnings for this pair are suppressed.");
            }
            return;
        }

        backend.unSubscribeGenericChannel(pair);
    }

}
