/*
 * Gives one chart the part of an AccountListener's stream that matches its instrument. The owner
 * offers every order and position to onOrder and onPosition, and mine accepts only the session's
 * symbol and category. Accepted updates become TradeOrderData or TradePositionData, update the
 * inherited orders and positions maps, and reach the subscribed listeners. Wallet data, login
 * state, readiness and REST clients all come from the owner. Orders are sent through a
 * BybitTradeSocket that is created on first use and closed with the session. start must run after
 * creation so an already-connected account replays its state.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.CategoryType;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsAuthResponse;
import com.bybit.api.client.domain.market.response.trading.BybitWsTradingWsDataResponse;
import com.bybit.api.client.domain.trade.request.TradeOrderWsRequests;
import com.bybit.api.client.domain.websocket_message.private_channel.OrderData;
import com.bybit.api.client.domain.websocket_message.private_channel.PositionData;
import com.bybit.api.client.restApi.BybitApiAsyncPositionRestClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.util.Map;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.trading.OrderPnLData;
import org.ng.exocharts.desktop.a_dto.trading.PositionPnLData;
import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.trading.TradeWalletData;
import org.ng.exocharts.desktop.ui.account.AbstractTradingClient;
import org.ng.exocharts.desktop.ui.account.Instrument;
import org.ng.exocharts.desktop.ui.account.OrderHandler;

/**
 * One chart's session on a Bybit account: the orders, positions and wallet of the account for the
 * chart's instrument, the position REST client (TP/SL) and the trade socket (amend, cancel).
 * Created by {@link AccountListener#createSession}.
 */
public class BybitAccount extends AbstractTradingClient {
    private final AccountListener owner;
    private final Instrument instrument;
    /**
     * Built lazily under getWsTrader's lock; close reads it without the lock.
     */
    private BybitTradeSocket wsTrader;
    private volatile boolean authenticated;

    BybitAccount(AccountListener owner, Instrument instrument) {
        this.owner = owner;
        this.instrument = instrument;
    }

    public CategoryType getCategory() {
        // bybit is inverse and bybitspot is spot; every other exchange counts as linear.
        return switch (instrument.getExchange()) {
            case bybit -> CategoryType.INVERSE;
            case bybitspot -> CategoryType.SPOT;
            default -> CategoryType.LINEAR;
        };
    }

    public BybitApiAsyncPositionRestClient getTradeClient() {
        // Returns a fresh client on every call.
        return owner.clients().newAsyncPositionRestClient();
    }

    public synchronized BybitTradeSocket getWsTrader() {
        if (wsTrader == null) wsTrader = new BybitTradeSocket(owner.getBybitAccount());
        return wsTrader;
    }

    /**
     * The account's id, used in generated order link ids.
     */
    public String getAccountPrefix() {
        // For a standard 36-character uuid this leaves 32 characters.
        return owner.getBybitAccount().uuid.replace("-", "");
    }

    /**
     * Sends {@code order.create} for the order on the account's trade socket under a new link id
     * (at most 36 characters: part of the account's id and a time stamp). The answer reaches
     * onAnswer: null once the exchange accepted the order, else the reason it was refused or failed.
     */
    public void createOrder(Map<String, Object> order, OrderHandler orderHandler, Consumer<String> onAnswer) {
        // Takes 12 prefix characters plus nanoTime in base 36, which is at most 13 digits, or 14
        // with a sign, so the id stays within 36. The prefix must have at least 12 characters. The
        // caller's map is modified.
        String orderLinkId = getAccountPrefix().substring(0, 12) + Long.toString(System.nanoTime(), 36);
        order.put("orderLinkId", orderLinkId);
        TradeOrderWsRequests request = new TradeOrderWsRequests();
        request.op = "order.create";
        request.args.add(order);
        BybitTradeSocket socket = getWsTrader();
        // A successful auth does nothing here, and the listener waits for the data reply; every
        // other outcome unregisters it first and then answers exactly once.
        socket.sendRequest(request, orderLinkId, new TradingWsListener() {
            @Override
            public void onAuth(BybitWsTradingWsAuthResponse auth) {
                if (!auth.wasSuccess()) {
                    socket.unregister(this);
                    onAnswer.accept(auth.retMsg);
                }
            }

            @Override
            public void onData(BybitWsTradingWsDataResponse data) {
                socket.unregister(this);
                onAnswer.accept(data.wasSuccess() ? null : data.retMsg);
            }

            @Override
            public void onError(Exception e) {
                socket.unregister(this);
                onAnswer.accept(e.getMessage());
            }
        }, orderHandler, false);
    }

    private boolean mine(String category, String symbol) {
        // The category must equal the library's id for this session's category; for example, a
        // bybit_USDT BTCUSDT session accepts only symbol BTCUSDT with the linear id.
        return instrument.getSymbol().equals(symbol) && getCategory().getCategoryTypeId().equals(category);
    }

    void onWallet(TradeWalletData wallet) {
        for (Consumer<TradeWalletData> l : walletListeners.keySet()) l.accept(wallet);
    }

    /**
     * True when the position is of this session's instrument. The sizes of the instrument's long
     * and short positions are what sells and buys can reduce: walletBalance and marginBalance, from
     * which getFreeBalance and getFreeMargin take the open reduce-only orders.
     */
    boolean onPosition(PositionData p) {
        if (!mine(p.getCategory(), p.getSymbol())) return false;
        // With positionIdx in the key, each position index of a symbol is kept apart; a null index
        // gives the text "null" in the key.
        String id = owner.getBybitAccount().uuid + ":" + p.getSymbol() + ":" + p.getPositionIdx();
        TradePositionData position = new TradePositionData(id, owner.getBybitAccount().exchangeUserId,
                owner.getBybitAccount().uuid, instrument.getExchange(), p.getSymbol(), instrument, this);
        position.exchangeName = "Bybit";
        position.category = p.getCategory();
        position.isBuy = "Buy".equals(p.getSide());
        position.size = AccountListener.decimal(p.getSize());
        position.value = AccountListener.decimal(p.getPositionValue());
        position.leverage = AccountListener.decimal(p.getLeverage());
        position.price = AccountListener.decimal(p.getEntryPrice());
        position.takeProfit = AccountListener.decimal(p.getTakeProfit());
        position.stopLoss = AccountListener.decimal(p.getStopLoss());
        position.unrealisedPnl = AccountListener.decimal(p.getUnrealisedPnl());
        position.liquidation = AccountListener.decimal(p.getLiqPrice());
        position.realisedPnl = AccountListener.decimal(p.getCumRealisedPnl());
        position.positionIdx = p.getPositionIdx() == null ? 0 : p.getPositionIdx();
        position.isTpSlEntirePosition = !"Partial".equals(p.getTpslMode());
        // A zero size removes the entry, but the listeners below still receive it with isValid
        // false so they can drop it.
        position.isValid = position.size.signum() != 0;
        // Set at every update, so it records when the position was last heard, not when it opened.
        position.createdTime = Instant.now();
        if (position.isValid) positions.put(id, position);
        else positions.remove(id);
        // Sums over all tracked positions: a long of 2 and a short of 0.5 give walletBalance 2 and
        // marginBalance 0.5.
        walletBalance.set(positions.values().stream().filter(q -> q.isBuy).map(q -> q.size).reduce(BigDecimal.ZERO, BigDecimal::add));
        marginBalance.set(positions.values().stream().filter(q -> !q.isBuy).map(q -> q.size).reduce(BigDecimal.ZERO, BigDecimal::add));
        for (Consumer<TradePositionData> l : positionListeners.keySet()) l.accept(position);
        return true;
    }

    /**
     * True when the order is of this session's instrument.
     */
    boolean onOrder(OrderData o) {
        if (!mine(o.getCategory(), o.getSymbol())) return false;
        TradeOrderData order = new TradeOrderData(o.getOrderId(), owner.getBybitAccount().exchangeUserId,
                owner.getBybitAccount().uuid, instrument.getExchange(), o.getSymbol(), instrument, this);
        order.exchangeName = "Bybit";
        order.category = o.getCategory();
        order.orderId = o.getOrderId();
        order.orderLinkId = o.getOrderLinkId();
        order.orderStatus = o.getOrderStatus();
        order.isBuy = "Buy".equals(o.getSide());
        order.isSpot = getCategory() == CategoryType.SPOT;
        order.isLimitOrder = "Limit".equals(o.getOrderType());
        order.isReduceOnly = Boolean.TRUE.equals(o.getReduceOnly());
        order.qty = AccountListener.decimal(o.getQty());
        order.cumExecQty = AccountListener.decimal(o.getCumExecQty());
        order.price = AccountListener.decimal(o.getPrice());
        order.triggerPrice = AccountListener.decimal(o.getTriggerPrice());
        // A missing trigger price decodes to 0, so the order is not conditional.
        order.isConditional = order.triggerPrice.signum() > 0;
        order.triggerBy = o.getTriggerBy();
        order.tpTriggerPrice = AccountListener.decimal(o.getTakeProfit());
        order.tpLimitPrice = AccountListener.decimal(o.getTpLimitPrice());
        order.tpTriggerBy = o.getTpTriggerBy();
        order.slTriggerPrice = AccountListener.decimal(o.getStopLoss());
        order.slLimitPrice = AccountListener.decimal(o.getSlLimitPrice());
        order.slTriggerBy = o.getSlTriggerBy();
        order.isTP = "TakeProfit".equals(o.getStopOrderType()) || "PartialTakeProfit".equals(o.getStopOrderType());
        order.isSL = "StopLoss".equals(o.getStopOrderType()) || "PartialStopLoss".equals(o.getStopOrderType());
        order.isPartialTPSL = "Partial".equals(o.getTpslMode());
        order.positionLinkedIdx = o.getPositionIdx() == null ? 0 : o.getPositionIdx();
        String status = String.valueOf(o.getOrderStatus());
        // A status outside these lists, such as Triggered, counts as neither open, filled nor
        // cancelled, and removes the order from orders.
        order.isNewOrder = status.equals("New") || status.equals("Untriggered");
        order.isOpenOrder = order.isNewOrder || status.equals("PartiallyFilled");
        order.isFilledOrder = status.equals("Filled");
        order.isCancelledOrder = status.equals("Cancelled") || status.equals("Rejected") || status.equals("Deactivated");
        long created = AccountListener.decimal(o.getCreatedTime()).longValue();
        // A missing or zero creation time falls back to now.
        order.createdTime = created > 0 ? Instant.ofEpochMilli(created) : Instant.now();
        // Market orders carry price 0 and use the mark price instead: qty 0.5 at price 60000 gives
        // 30000, and at price 0 with a mark of 59000 it gives 29500.
        order.qtyUSD = order.qty.multiply(order.price.signum() > 0 ? order.price : BigDecimal.valueOf(getMarkPrice())).doubleValue();
        // Keyed by orderId, so later updates of an order replace the earlier one.
        if (order.isOpenOrder) orders.put(order.orderId, order);
        else orders.remove(order.orderId);
        for (Consumer<TradeOrderData> l : orderListeners.keySet()) l.accept(order);
        return true;
    }

    @Override
    public void start() {
        // A session opened once the account is connected hears the positions and orders already
        // open and the wallet already heard too.
        if (owner.getReadyFuture().isDone()) {
            owner.loadPositions();
            owner.loadOpenOrders();
        }
        if (owner.getWallet() != null) onWallet(owner.getWallet());
        // Does nothing if the socket was already started; the first session to start opens it.
        owner.refresh();
        // Only a true result completes readiness; see setReady.
        owner.getReadyFuture().thenAccept(ok -> setReady(ok));
    }

    @Override public void subscribePositions(Consumer<TradePositionData> listener) { positionListeners.put(listener, true); }
    @Override public void subscribePositionPnL(Consumer<PositionPnLData> listener) { positionPnLListeners.put(listener, true); }
    @Override public void subscribeOrderPnL(Consumer<OrderPnLData> listener) { orderPnLListeners.put(listener, true); }
    @Override public void unsubscribeOrderPnL(Consumer<OrderPnLData> listener) { orderPnLListeners.remove(listener); }
    @Override public void subscribeOrders(Consumer<TradeOrderData> listener) { orderListeners.put(listener, true); }
    @Override public void subscribeWallet(Consumer<TradeWalletData> listener) { walletListeners.put(listener, true); }
    /**
     * Also registered with the owner, which reports the account's connection changes to it.
     */
    @Override public void subscribeConnection(Consumer<Boolean> listener) { connectionListeners.put(listener, true); owner.addStateListener(listener); }
    @Override public void subscribeMessages(Consumer<String> listener) { messageListeners.put(listener, true); }
    @Override public void unsubscribePositions(Consumer<TradePositionData> listener) { positionListeners.remove(listener); }
    @Override public void unsubscribePositionPnL(Consumer<PositionPnLData> listener) { positionPnLListeners.remove(listener); }
    @Override public void unsubscribeOrders(Consumer<TradeOrderData> listener) { orderListeners.remove(listener); }
    @Override public void unsubscribeWallet(Consumer<TradeWalletData> listener) { walletListeners.remove(listener); }
    @Override public void unsubscribeConnection(Consumer<Boolean> listener) { connectionListeners.remove(listener); owner.removeStateListener(listener); }
    @Override public void unsubscribeMessages(Consumer<String> listener) { messageListeners.remove(listener); }

    @Override
    public Instrument getInstrument() {
        return instrument;
    }

    /**
     * The wallet's balance, which the wallet panel shows in the coin {@link #getAccountId} names.
     */
    @Override
    public BigDecimal getLastPrice(String symbol) {
        // Ignores the symbol and returns the account's total wallet balance, or zero before any
        // wallet has arrived.
        return owner.getWallet() == null ? BigDecimal.ZERO : owner.getWallet().totalWalletBalance;
    }

    /**
     * The coin the wallet panel shows the balance in: the instrument's quote coin.
     */
    @Override
    public String getAccountId() {
        return instrument.getCurrency();
    }

    @Override
    public boolean isAuthenticated() {
        return owner.isLoggedIn();
    }

    @Override
    public BigDecimal computeMargin(BigDecimal notional, BigDecimal leverage) {
        // A null or non-positive leverage means no leverage. Otherwise the margin is the notional
        // divided by the leverage to 8 places: 1000 at leverage 20 gives 50.00000000.
        if (leverage == null || leverage.signum() <= 0) return notional;
        return notional.divide(leverage, 8, RoundingMode.HALF_UP);
    }

    /**
     * The quantity that the available margin buys at the price and leverage (a market order pays
     * the taker fee, a limit order the maker fee).
     */
    @Override
    public BigDecimal computeOrderCost(BigDecimal availableMargin, BigDecimal price, double leverage, boolean isLimitOrder) {
        if (price == null || price.signum() <= 0) return BigDecimal.ZERO;
        // With margin 100, leverage 10, price 50000 and a fee of 0.001, the result is 1000 /
        // 50050, which rounds down to 0.01998001.
        BigDecimal fee = BigDecimal.ONE.add(isLimitOrder ? getMakerFee() : getTakerFee());
        return availableMargin.multiply(BigDecimal.valueOf(leverage)).divide(price.multiply(fee), 8, RoundingMode.DOWN);
    }

    @Override
    public boolean isPositionOpen() {
        // Counts only positions of this session's instrument that have a non-zero size.
        return !positions.isEmpty();
    }

    @Override
    public boolean isReduceOnlyEnabled() {
        return isPositionOpen();
    }

    @Override
    public double getWalletBalance() {
        return owner.getWallet() == null ? 0 : owner.getWallet().totalWalletBalance.doubleValue();
    }

    @Override
    public double getAvailableBalance() {
        return owner.getWallet() == null ? 0 : owner.getWallet().totalAvailableBalance.doubleValue();
    }

    @Override
    public double getMarkPrice() {
        // A missing mid price gives 0, which makes qtyUSD zero for market orders.
        BigDecimal mid = instrument.getMidPrice(false);
        return mid == null ? 0 : mid.doubleValue();
    }

    @Override
    public boolean isMarginMode() {
        return getCategory() != CategoryType.SPOT;
    }

    @Override
    public String getSymbol() {
        return instrument.getSymbol();
    }

    @Override
    public int getOrderCount() {
        return orders.size();
    }

    @Override
    public void close() {
        // Removing the session from the owner stops further updates from reaching it; listeners
        // already registered with the owner stay there.
        closed.set(true);
        owner.sessions.remove(this);
        BybitTradeSocket s = wsTrader;
        if (s != null) s.close();
    }

    @Override
    protected void setAuthenticated(boolean value) {
        authenticated = value;
    }

    @Override
    protected void reconnect() {
        // Drops the whole account's socket, so every session of the account reconnects with it.
        owner.disconnect();
        owner.refresh();
    }

    @Override
    protected void setReady(boolean value) {
        // A false value leaves getReady incomplete instead of failing it.
        if (value) getReady().complete(true);
    }
}
