/*
 * Polls the Bybit unified-account USDT wallet balance over REST and pushes each wallet it receives
 * to the owner's wallet consumer. The constructor builds one supplier, which startPolling
 * registers with SupplierPoller and stopPolling unregisters. The supplier also unregisters itself
 * when the shared stopped flag is set or when parseCount of the stream name yields zero. Refresh
 * times and last wallets live in static maps keyed by stream name, so every poller with the same
 * stream name shares one throttle and one cached wallet.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.account.AccountType;
import com.bybit.api.client.domain.account.WalletResultRest;
import com.bybit.api.client.domain.account.request.AccountDataRequest;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.MarginMode;
import com.bybit.api.client.domain.websocket_message.private_channel.WalletData;
import com.bybit.api.client.restApi.BybitApiAsyncAccountRestClient;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.account.SupplierPoller;

public class AccountWalletPoller {
    private final AccountListener owner;
    private final BybitUiAccount account;
    private final BybitApiAsyncAccountRestClient client;
    private final AtomicBoolean stopped;
    /**
     * Per-instance count of sent requests, so a response is applied only if this poller has sent
     * no request after it.
     */
    private final AtomicLong requestCounter = new AtomicLong(0);
    private final Supplier<Boolean> pollCondition;
    private final String streamName;
    /**
     * Last request time in milliseconds per stream name, shared by every poller instance.
     */
    private static final ConcurrentHashMap<String, Long> lastRefreshTimes = new ConcurrentHashMap<>();
    /**
     * Last wallet received per stream name, replayed to the consumer inside the throttle window
     * and removed after any failed or unsuccessful response.
     */
    private static final ConcurrentHashMap<String, WalletData> lastWallets = new ConcurrentHashMap<>();

    public AccountWalletPoller(AccountListener owner, BybitUiAccount account, BybitApiAsyncAccountRestClient client, AtomicBoolean stopped) {
        this.owner = owner;
        this.account = account;
        this.client = client;
        this.stopped = stopped;
        this.streamName = owner.getStreamName();

        // Returns true only on the two paths that have just unregistered the supplier, and false
        // on every other path.
        pollCondition = () -> {

            if (stopped.get()) {
                stopPolling();
                return true;
            }
            // Outside cross margin nothing is requested or replayed, but the supplier stays
            // registered.
            if (owner.getMarginMode() != MarginMode.CROSS_MARGIN) {
                return false;
            }
            if (TextUtils.parseCount(streamName) == 0) {
                stopPolling();
                return true;
            }

            // Rate limiting: only refresh every 500ms, reuse cached data otherwise
            if (lastRefreshTimes.containsKey(streamName)) {
                // Example: after a refresh at 1000 ms, a poll at 1300 ms sees 1500 > 1300 and
                // replays the cached wallet, while a poll at 1500 ms fails the check and sends a
                // new request.
                if (lastRefreshTimes.get(streamName) + 500 > System.currentTimeMillis()) {
                    WalletData cached = lastWallets.get(streamName);
                    if (cached == null){
                        System.out.println("is null  " + this);
                    }else {
                        owner.walletConsumer.accept(lastWallets.get(streamName));
                    }
                    return false;
                }
            }
            // Only a sent request makes a response still in flight stale.
            long requestId = requestCounter.incrementAndGet();
            // The time is marked before sending, so a request that later fails still holds off the
            // next one for 500 ms.
            markRefreshed();
            AccountDataRequest request = AccountDataRequest.builder()
                    .accountType(AccountType.UNIFIED)
                    .coins("USDT")
                    .build();
            client.getWalletBalance(
                    request,
                    new ResponseCallback<>(
                            result -> {

                                if (this.stopped.get()) return;
                                // A newer request has been issued; drop this stale response
                                if (this.requestCounter.get() > requestId) return;
                                BybitApIResponse resp = (BybitApIResponse)
                                        AccountData.mapper.convertValue(result,
                                                new BybitWalletTypeRef());
                                if (resp.wasSuccess()) {
                                    // Each wallet in the list overwrites the cached entry and is
                                    // pushed in order, so the last wallet in the list stays
                                    // cached.
                                    for (WalletData wallet : (List<WalletData>) (List) ((WalletResultRest) resp.result).list) {
                                        lastWallets.compute(streamName, (k, old) -> wallet);
                                        this.owner.walletConsumer.accept(wallet);
                                    }
                                    return;
                                }
                                // Clearing the cache means throttled polls push nothing until a
                                // successful response arrives again.
                                lastWallets.remove(streamName);
                            },
                            error -> {
                                lastWallets.remove(streamName);
                                if (AppLogger2.enabled) AppLogger2.logger.error("Error getting wallet rest data [887_2] " + error.getMessage() + " " + error.getCause());
                            }
                    )
            );

            return false;
        };
    }

    /**
     * Stores the current time for this stream name, which opens a new 500 ms window for every
     * poller that shares the name.
     */
    public void markRefreshed() {
        lastRefreshTimes.compute(streamName, (k, old) -> System.currentTimeMillis());
    }

    public void startPolling() {
        SupplierPoller.registerRetry(pollCondition);
    }

    public void stopPolling() {
        SupplierPoller.unregisterRetry(pollCondition);
    }
}
