/*
 * Connects one Bybit API key and fans its private updates out to per-instrument sessions. refresh
 * opens the socket, onOpen sends the signed auth message, and handle waits for the auth reply. On
 * success, handle subscribes to the topics, loads margin mode and key info, and starts the wallet
 * poller. Key info then loads open orders and positions and completes readyFuture. Wallet, order
 * and position updates from the socket, the poller and REST all pass through walletConsumer,
 * onOrder and onPosition, which offer each update to every session in sessions. disconnect and
 * refresh share the inherited started and stopped flags, so a reopen needs disconnect first.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.CategoryType;
import com.bybit.api.client.domain.market.response.trading.BybitAccountInfoResponse;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.market.response.trading.BybitApiKeyInfoResponse;
import com.bybit.api.client.domain.position.MarginMode;
import com.bybit.api.client.domain.position.RestPositionMessage;
import com.bybit.api.client.domain.position.request.PositionDataRequest;
import com.bybit.api.client.domain.trade.request.TradeOrderRequest;
import com.bybit.api.client.domain.trade.response.OrderResultRest;
import com.bybit.api.client.domain.websocket_message.private_channel.CoinData;
import com.bybit.api.client.domain.websocket_message.private_channel.OrderData;
import com.bybit.api.client.domain.websocket_message.private_channel.PositionData;
import com.bybit.api.client.domain.websocket_message.private_channel.WalletData;
import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketOrderMessage;
import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketPositionMessage;
import com.bybit.api.client.domain.websocket_message.private_channel.WebSocketWalletMessage;
import com.bybit.api.client.service.BybitApiClientFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.trading.TradeWalletCoinData;
import org.ng.exocharts.desktop.a_dto.trading.TradeWalletData;
import org.ng.exocharts.desktop.alerts.AlertTrigger;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.AccountConnection;
import org.ng.exocharts.desktop.ui.account.Instrument;

/**
 * The connection of one Bybit API key: the private socket (setting {@code exo.bybit.private.ws}),
 * authenticated with the key and subscribed to the order, position, wallet and execution topics,
 * and the REST clients of the key (setting {@code exo.bybit.private.rest}). Each chart that trades
 * through the account gets a {@link BybitAccount} session for its instrument, which hears the
 * orders, positions and wallet of this connection.
 */
public class AccountListener extends AccountConnection {
    /**
     * Holds the key, secret, uuid and name, and receives exchangeUserId and onceConnected once the
     * socket has logged in.
     */
    private final BybitUiAccount bybitAccount;
    /**
     * Supplies the target types that convertValue turns raw wallet, position and order messages
     * into.
     */
    private final PrivateSocketTypes types = new PrivateSocketTypes();
    /**
     * Stays CROSS_MARGIN until loadAccountInfo finds a mode whose description matches the
     * exchange's answer; if nothing matches, the previous value is kept.
     */
    private final AtomicReference<MarginMode> marginMode = new AtomicReference<>(MarginMode.CROSS_MARGIN);
    /**
     * Set only from the auth reply and cleared when the socket closes, so "Connected" in
     * getStatusText means authenticated, not merely open.
     */
    private final AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * Plays a fill sound for each socket order update whose status is Filled; REST-loaded orders
     * do not trigger it.
     */
    private final AlertTrigger alerts = new AlertTrigger();
    /**
     * Used as a concurrent set, with every value true. It is package-visible so BybitAccount.close
     * can remove itself, and its iterator tolerates that removal during close's loop.
     */
    final ConcurrentHashMap<BybitAccount, Boolean> sessions = new ConcurrentHashMap<>();
    /**
     * Told of every session the account has or opens; with one, an order or a position of an
     * instrument that no session trades opens a session for it (the order list's, the positions
     * view's).
     */
    private final ConcurrentHashMap<Consumer<AbstractTradingClient>, Boolean> sessionListeners = new ConcurrentHashMap<>();
    /**
     * Volatile because disconnect may run on a different thread from refresh; it is set to null
     * before closing so a second disconnect does nothing to it.
     */
    private volatile WebSocketClient socket;
    /**
     * Replaced on each refresh and shares the stopped flag, so disconnect halts the old poller
     * even before stopPolling.
     */
    private AccountWalletPoller poller;

    /**
     * Every wallet the account hears of, from the socket or the poller, with its coins by name.
     */
    public final Consumer<WalletData> walletConsumer = data -> {
        // Turns every numeric string through decimal, so a missing or malformed figure becomes
        // zero instead of failing the whole wallet.
        TradeWalletData w = new TradeWalletData();
        w.totalEquity = decimal(data.getTotalEquity());
        w.totalWalletBalance = decimal(data.getTotalWalletBalance());
        w.totalMarginBalance = decimal(data.getTotalMarginBalance());
        w.totalAvailableBalance = decimal(data.getTotalAvailableBalance());
        w.totalPerpUPL = decimal(data.getTotalPerpUPL());
        w.totalInitialMargin = decimal(data.getTotalInitialMargin());
        w.totalMaintenanceMargin = decimal(data.getTotalMaintenanceMargin());
        w.accountIMRate = decimal(data.getAccountIMRate());
        w.accountMMRate = decimal(data.getAccountMMRate());
        // A null coin list leaves coins empty; coins without a name are skipped, and a repeated
        // name keeps the last entry.
        if (data.getCoin() != null) for (CoinData c : data.getCoin()) {
            TradeWalletCoinData coin = new TradeWalletCoinData();
            coin.coin = c.getCoin();
            coin.walletBalance = decimal(c.getWalletBalance());
            coin.locked = decimal(c.getLocked());
            coin.totalOrderIM = decimal(c.getTotalOrderIM());
            coin.totalPositionIM = decimal(c.getTotalPositionIM());
            coin.bonus = decimal(c.getBonus());
            if (coin.coin != null) w.coins.put(coin.coin, coin);
        }
        // Stored before the sessions hear it, so a session started later picks it up through
        // getWallet in BybitAccount.start.
        wallet.set(w);
        for (BybitAccount session : sessions.keySet()) session.onWallet(w);
    };

    public AccountListener(BybitUiAccount account) {
        super(account);
        this.bybitAccount = account;
    }

    /**
     * Maps null, blank or unparsable text to zero: "12.5" gives 12.5, while "" and "abc" give 0.
     * Callers therefore cannot tell a missing value from a real zero.
     */
    static BigDecimal decimal(String text) {
        try {
            return text == null || text.isBlank() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * {"op":"auth","args":[key, expires, signature]}: the signature is the hex HMAC-SHA256 of
     * "GET/realtime" + expires under the secret, and expires lies 10 s ahead.
     */
    public static String authMessage(String apiKey, String apiSecret) {
        // In milliseconds: if the clock reads 1000, expires is 11000 and the signed text is
        // "GET/realtime11000".
        long expires = System.currentTimeMillis() + 10_000;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.valueOf(apiSecret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = HexFormat.of().formatHex(mac.doFinal(("GET/realtime" + expires).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ObjectNode auth = AccountData.mapper.createObjectNode().put("op", "auth");
        auth.putArray("args").add(apiKey).add(expires).add(signature);
        return auth.toString();
    }

    /**
     * Builds a new factory on every call, so each REST request below gets a fresh client for the
     * configured base address.
     */
    BybitApiClientFactory clients() {
        return BybitApiClientFactory.newInstance(bybitAccount.apiKey, bybitAccount.apiSecret,
                ConnectorConstants.setting("bybit.private.rest", "https://api.bybit.com"));
    }

    BybitUiAccount getBybitAccount() {
        return bybitAccount;
    }

    public String getStreamName() {
        return "bybit-private-" + bybitAccount.uuid;
    }

    public MarginMode getMarginMode() {
        return marginMode.get();
    }

    /**
     * The key of the account: registries find it and chart nodes store it by this.
     */
    @Override
    public String getTitle() {
        return bybitAccount.uuid;
    }

    @Override
    public String getSubtitle() {
        return bybitAccount.name;
    }

    @Override
    public String getStatusText() {
        // A socket that is open but not yet authenticated reads as "Connecting".
        return loggedIn.get() ? "Connected" : isConnected() ? "Connecting" : "Disconnected";
    }

    /**
     * Opens the private socket once; a later call does nothing until the account disconnects.
     */
    @Override
    public void refresh() {
        // compareAndSet lets only one caller build the socket; stopped is cleared so the new
        // poller is not born halted.
        if (!started.compareAndSet(false, true)) return;
        stopped.set(false);
        poller = new AccountWalletPoller(this, bybitAccount, clients().newAsyncAccountRestClient(), stopped);
        socket = new WebSocketClient(URI.create(ConnectorConstants.setting("bybit.private.ws", "wss://stream.bybit.com/v5/private"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Reports the connection before authentication; the login result arrives
                // separately through authHandler in handle.
                connectionHandler.accept(true);
                send(authMessage(bybitAccount.apiKey, bybitAccount.apiSecret));
            }

            @Override
            public void onMessage(String message) {
                try {
                    // A message that fails to parse or handle is logged and dropped; the socket
                    // stays open.
                    handle(this, AccountData.mapper.readTree(message));
                } catch (Exception e) {
                    AppLogger2.logger.error("Bybit private socket of " + bybitAccount.name + ": " + e.getMessage());
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Nothing here reconnects or clears started, so reopening takes disconnect and
                // then refresh, as BybitAccount.reconnect does.
                loggedIn.set(false);
                authHandler.accept(false);
                connectionHandler.accept(false);
            }

            @Override
            public void onError(Exception e) {
                AppLogger2.logger.error("Bybit private socket of " + bybitAccount.name + ": " + e.getMessage());
            }
        };
        socket.connect();
    }

    private void handle(WebSocketClient client, JsonNode message) {
        if ("auth".equals(message.path("op").asText())) {
            // A reply without retCode reads as -1, so success must then come from the success
            // field.
            boolean ok = message.path("retCode").asInt(-1) == 0 || message.path("success").asBoolean(false);
            loggedIn.set(ok);
            authHandler.accept(ok);
            if (!ok) {
                AppLogger2.logger.warn("Bybit API key of " + bybitAccount.name + " refused: " + message.path("retMsg").asText());
                return;
            }
            // Topics are requested only after a successful login; execution messages fall to the
            // default case and are ignored.
            ObjectNode subscribe = AccountData.mapper.createObjectNode().put("op", "subscribe");
            subscribe.putArray("args").add("order").add("position").add("wallet").add("execution");
            client.send(subscribe.toString());
            bybitAccount.onceConnected = true;
            // Both loads run asynchronously, and polling starts without waiting for them.
            loadAccountInfo();
            loadKeyInfo();
            poller.startPolling();
            return;
        }
        // A message without a topic, such as a subscribe reply, becomes "" and lands in the
        // default case.
        String topic = message.path("topic").asText("");
        switch (topic) {
            case "wallet" -> {
                WebSocketWalletMessage wallets = AccountData.mapper.convertValue(message, types.wallet);
                if (wallets.getData() != null) wallets.getData().forEach(walletConsumer);
            }
            case "position" -> {
                WebSocketPositionMessage positions = AccountData.mapper.convertValue(message, types.position);
                // Returning here ends handle for the whole message, not just the switch.
                if (positions.getData() == null) return;
                for (PositionData p : positions.getData()) onPosition(p);
            }
            case "order" -> {
                WebSocketOrderMessage orders = AccountData.mapper.convertValue(message, types.order);
                if (orders.getData() == null) return;
                for (OrderData o : orders.getData()) {
                    // String.valueOf turns a null status into "null", so such orders play no
                    // sound.
                    if ("Filled".equals(String.valueOf(o.getOrderStatus()))) alerts.playFill();
                    onOrder(o);
                }
            }
            default -> { }
        }
    }

    /**
     * Bybit names its symbols as the program does.
     */
    @Override
    public String toExchangeSymbol(Exchange exchange, String symbol) {
        return symbol;
    }

    /**
     * GET /v5/user/query-api: the key's user id, which its orders and positions show; they load
     * once it is known.
     */
    private void loadKeyInfo() {
        // Runs after both success and failure, so readyFuture always completes true once the
        // key-info answer or error arrives. Orders and positions load only after exchangeUserId is
        // set, because both copy it.
        Runnable load = () -> {
            loadOpenOrders();
            loadPositions();
            readyFuture.complete(true);
        };
        clients().newAsyncUserRestClient().getCurrentAPIKeyInfo(new ResponseCallback<>(result -> {
            BybitApIResponse<BybitApiKeyInfoResponse> response = AccountData.mapper.convertValue(result, new ApiKeyInfoResponseType(this));
            // On failure, exchangeUserId keeps whatever value it had before.
            if (response.wasSuccess() && response.result != null) bybitAccount.exchangeUserId = String.valueOf(response.result.userID);
            else AppLogger2.logger.warn("Bybit API key info of " + bybitAccount.name + ": " + response.retMsg);
            load.run();
        }, error -> {
            AppLogger2.logger.error("Bybit API key info of " + bybitAccount.name + ": " + error);
            load.run();
        }));
    }

    /**
     * GET /v5/account/info: the account's margin mode.
     */
    private void loadAccountInfo() {
        clients().newAsyncAccountRestClient().getAccountInfo(new ResponseCallback<>(result -> {
            BybitApIResponse<BybitAccountInfoResponse> response = AccountData.mapper.convertValue(result, new AccountInfoResponseType(this));
            if (!response.wasSuccess() || response.result == null) {
                AppLogger2.logger.warn("Bybit account info of " + bybitAccount.name + ": " + response.retMsg);
                return;
            }
            // Compares against each enum's description; the last match wins.
            for (MarginMode mode : MarginMode.values())
                if (mode.getDescription().equals(response.result.marginMode)) marginMode.set(mode);
        }, error -> AppLogger2.logger.error("Bybit account info of " + bybitAccount.name + ": " + error)));
    }

    /**
     * GET /v5/position/list: the linear USDT positions open when the account connects, or when a
     * session opens later.
     */
    void loadPositions() {
        // Requests only linear positions settled in USDT.
        clients().newAsyncPositionRestClient().getPositionInfo(
                PositionDataRequest.builder().category(CategoryType.LINEAR).settleCoin("USDT").build(),
                new ResponseCallback<>(result -> {
                    BybitApIResponse<RestPositionMessage> response = AccountData.mapper.convertValue(result, new PositionListResponseType(this));
                    if (!response.wasSuccess() || response.result == null || response.result.list == null) {
                        AppLogger2.logger.warn("Bybit positions of " + bybitAccount.name + ": " + response.retMsg);
                        return;
                    }
                    for (PositionData p : response.result.list) onPosition(p);
                }, error -> AppLogger2.logger.error("Bybit positions of " + bybitAccount.name + ": " + error)));
    }

    /**
     * GET /v5/order/realtime of each category: the orders open when the account connects, or when
     * a session opens later.
     */
    void loadOpenOrders() {
        // Sends three independent requests, each on its own client; their answers can reach the
        // sessions in any order.
        for (CategoryType category : new CategoryType[]{CategoryType.LINEAR, CategoryType.INVERSE, CategoryType.SPOT}) {
            clients().newAsyncTradeRestClient().getOpenOrders(TradeOrderRequest.builder().category(category).build(),
                    new ResponseCallback<>(result -> {
                        BybitApIResponse<OrderResultRest> response = AccountData.mapper.convertValue(result, new OrderQueryResponseType(this));
                        if (!response.wasSuccess() || response.result == null || response.result.list == null) {
                            AppLogger2.logger.warn("Bybit open orders of " + bybitAccount.name + ": " + response.retMsg);
                            return;
                        }
                        for (OrderData o : response.result.list) onOrder(o);
                    }, error -> AppLogger2.logger.error("Bybit open orders of " + bybitAccount.name + ": " + error)));
        }
    }

    private void onOrder(OrderData o) {
        // Uses |= so every session sees the order even after one has claimed it.
        boolean heard = false;
        for (BybitAccount session : sessions.keySet()) heard |= session.onOrder(o);
        // With no session listener, an order of an instrument that no session trades is dropped;
        // with one, a session is opened. For example, a linear BTCUSDT order with no matching
        // session opens a bybit_USDT BTCUSDT session and then delivers the order to it.
        if (heard || sessionListeners.isEmpty()) return;
        openSession(o.getCategory(), o.getSymbol()).onOrder(o);
    }

    private void onPosition(PositionData p) {
        boolean heard = false;
        for (BybitAccount session : sessions.keySet()) heard |= session.onPosition(p);
        if (heard || sessionListeners.isEmpty()) return;
        openSession(p.getCategory(), p.getSymbol()).onPosition(p);
    }

    private BybitAccount openSession(String categoryName, String symbol) {
        // A null category becomes "null" and, like any other unknown value, maps to LINEAR. The
        // exchange mapping mirrors BybitAccount.getCategory in reverse.
        CategoryType category = switch (String.valueOf(categoryName)) {
            case "inverse" -> CategoryType.INVERSE;
            case "spot" -> CategoryType.SPOT;
            default -> CategoryType.LINEAR;
        };
        Exchange exchange = category == CategoryType.INVERSE ? Exchange.bybit
                : category == CategoryType.SPOT ? Exchange.bybitspot : Exchange.bybit_USDT;
        // The cast holds because createSession builds a BybitAccount.
        BybitAccount session = (BybitAccount) createSession(BybitClientContext.createInstrument(exchange, category, symbol));
        // start reloads positions and orders if the account is already ready, which all sessions
        // hear again.
        session.start();
        return session;
    }

    /**
     * The listener hears the sessions already open at once.
     */
    public void addSessionListener(Consumer<AbstractTradingClient> listener) {
        // Registered before the replay, so a session created during the loop is not missed.
        sessionListeners.put(listener, true);
        for (BybitAccount session : sessions.keySet()) listener.accept(session);
    }

    @Override
    public AbstractTradingClient createSession(Instrument symbol) {
        // Each call makes a new session, even for an instrument that already has one, and every
        // such session receives matching updates.
        BybitAccount session = new BybitAccount(this, symbol);
        sessions.put(session, true);
        for (Consumer<AbstractTradingClient> listener : sessionListeners.keySet()) listener.accept(session);
        return session;
    }

    @Override
    public void disconnect() {
        // stopped goes first so the poller halts, and started is cleared so a later refresh can
        // reopen.
        stopped.set(true);
        started.set(false);
        WebSocketClient s = socket;
        socket = null;
        // Closing fires onClose, which clears loggedIn and tells the handlers.
        if (s != null) s.close();
        if (poller != null) poller.stopPolling();
    }

    @Override
    public void close() {
        disconnect();
        // Each session.close removes itself from sessions during this loop.
        for (BybitAccount session : sessions.keySet()) session.close();
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn.get();
    }
}
