package org.ng.exocharts.desktop.ui.account;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.trading.OrderPnLData;
import org.ng.exocharts.desktop.a_dto.trading.PositionPnLData;
import org.ng.exocharts.desktop.a_dto.trading.TradeOrderData;
import org.ng.exocharts.desktop.a_dto.trading.TradePositionData;
import org.ng.exocharts.desktop.a_dto.trading.TradeWalletData;

/**
 * AbstractTradingClient — Trading client abstract base class.
 */
public abstract class AbstractTradingClient {

    /*
     * Fee rates — taker/maker fees, stored as fractions.
     */
    protected final AtomicReference<BigDecimal> takerFee  = new AtomicReference<>(BigDecimal.valueOf(0.00055));
    /**
     * Fees are fractions of notional. With a notional of 10000, the taker default gives 5.5 and
     * the maker default gives 2. Both sit in AtomicReferences so they can be replaced while other
     * threads read them.
     */
    protected final AtomicReference<BigDecimal> makerFee = new AtomicReference<>(BigDecimal.valueOf(0.0002));

    /*
     * State cache — thread-safe concurrent containers holding the latest position/wallet/order data.
     */
    /* position cache: key = symbol, value = latest position data */
    public final ConcurrentHashMap<String, TradePositionData> positions = new ConcurrentHashMap<>();
    /* wallet balance */
    public final AtomicReference<BigDecimal> walletBalance = new AtomicReference<>(BigDecimal.valueOf(0.0));
    /* margin balance */
    public final AtomicReference<BigDecimal> marginBalance = new AtomicReference<>(BigDecimal.valueOf(0.0));
    /* order cache: key = orderId, value = latest order data */
    public final ConcurrentHashMap<String, TradeOrderData> orders = new ConcurrentHashMap<>();
    /* pending order cache */
    public final ConcurrentHashMap<String, TradeOrderData> pendingOrders = new ConcurrentHashMap<>();
    /* PnL caches: key = symbol/orderId */
    protected final ConcurrentHashMap<String, PositionPnLData> positionPnLs = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<String, OrderPnLData> orderPnLs = new ConcurrentHashMap<>();

    /*
     * Listener registries for event pub-sub.
     */
    protected final ConcurrentHashMap<Consumer<TradePositionData>, Boolean> positionListeners = new ConcurrentHashMap<>();
    /**
     * These maps serve as concurrent sets: the Boolean value carries no meaning. Registering the
     * same Consumer instance twice keeps only one entry.
     */
    protected final ConcurrentHashMap<Consumer<PositionPnLData>, Boolean> positionPnLListeners = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<Consumer<OrderPnLData>, Boolean> orderPnLListeners = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<Consumer<TradeOrderData>, Boolean> orderListeners = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<Consumer<TradeWalletData>, Boolean> walletListeners = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<Consumer<Boolean>, Boolean> connectionListeners = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<Consumer<String>, Boolean> messageListeners = new ConcurrentHashMap<>();

    /**
     * Ready future of the connection.
     */
    private final CompletableFuture<Boolean> ready = new CompletableFuture<>();

    /** Closed flag */
    protected final AtomicBoolean closed = new AtomicBoolean(false);

    public AbstractTradingClient() {
    }

    public abstract void start();

    /**
     * This class never completes the future; it is completed through the subclass's setReady.
     * Callers that join it without a timeout wait until then.
     */
    public CompletableFuture<Boolean> getReady() {
        return ready;
    }

    public abstract void subscribePositions(Consumer<TradePositionData> listener);

    public abstract void subscribePositionPnL(Consumer<PositionPnLData> listener);

    public abstract void subscribeOrderPnL(Consumer<OrderPnLData> listener);

    public abstract void unsubscribeOrderPnL(Consumer<OrderPnLData> listener);

    public abstract void subscribeOrders(Consumer<TradeOrderData> listener);

    public abstract void subscribeWallet(Consumer<TradeWalletData> listener);

    public abstract void subscribeConnection(Consumer<Boolean> listener);

    public abstract void subscribeMessages(Consumer<String> listener);

    public abstract void unsubscribePositions(Consumer<TradePositionData> listener);

    public abstract void unsubscribePositionPnL(Consumer<PositionPnLData> listener);

    public abstract void unsubscribeOrders(Consumer<TradeOrderData> listener);

    public abstract void unsubscribeWallet(Consumer<TradeWalletData> listener);

    public abstract void unsubscribeConnection(Consumer<Boolean> listener);

    public abstract void unsubscribeMessages(Consumer<String> listener);

    public abstract Instrument getInstrument();

    public abstract BigDecimal getLastPrice(String symbol);

    public abstract String getAccountId();

    /**
     * getMakerFee — Returns current maker fee rate.
     *
     * @return maker fee as a fraction
     */
    public BigDecimal getMakerFee() {
        return makerFee.get();
    }

    /**
     * getTakerFee — Returns current taker fee rate.
     *
     * @return taker fee as a fraction
     */
    public BigDecimal getTakerFee() {
        return takerFee.get();
    }

    public abstract boolean isAuthenticated();

    /**
     * Computes required margin for an order based on notional value and leverage.
     *
     * @param notional notional value
     * @param leverage leverage multiplier
     * @return required margin
     */
    public abstract BigDecimal computeMargin(BigDecimal notional, BigDecimal leverage);

    /**
     * Computes the order cost from available margin, price and leverage.
     *
     * @param availableMargin available margin
     * @param price           order price
     * @param leverage        leverage multiplier
     * @param isLimitOrder    true = limit order, false = market order
     * @return computed order cost
     */
    public abstract BigDecimal computeOrderCost(BigDecimal availableMargin,
                                                BigDecimal price, double leverage,
                                                boolean isLimitOrder);

    public abstract boolean isPositionOpen();

    public abstract boolean isReduceOnlyEnabled();

    public abstract double getWalletBalance();

    public abstract double getAvailableBalance();

    public abstract double getMarkPrice();

    public abstract boolean isMarginMode();

    public abstract String getSymbol();

    /**
     * Returns the summed quantity of reduce-only buy orders.
     *
     * @return total quantity of reduce-only buy orders
     */
    public BigDecimal getOpenBuyQty() {
        // Only orders with both isBuy and isReduceOnly count. The loop reads a weakly consistent
        // view of the map, so orders changed during iteration may or may not be included.
        double amount = 0.0;
        for (TradeOrderData order : orders.values()) {
            if (order.isBuy && order.isReduceOnly) {
                amount += order.qty.doubleValue();
            }
        }
        // An empty order map yields zero. The sum is accumulated as a double, so the result
        // carries double precision, not the scale of each qty.
        return BigDecimal.valueOf(amount);
    }

    /**
     * Returns the summed quantity of reduce-only sell orders.
     *
     * @return total quantity of reduce-only sell orders
     */
    public BigDecimal getOpenSellQty() {
        // Mirrors getOpenBuyQty, counting only reduce-only orders that are not buys.
        double amount = 0.0;
        for (TradeOrderData order : orders.values()) {
            if (!order.isBuy && order.isReduceOnly) {
                amount += order.qty.doubleValue();
            }
        }
        return BigDecimal.valueOf(amount);
    }

    /**
     * Returns free balance available for selling (walletBalance - OpenSellQty).
     *
     * @return free balance available for selling (never negative)
     */
    public BigDecimal getFreeBalance() {
        // The balance and the open quantity are read separately, not as one snapshot. For example,
        // a wallet balance of 100 with 30 open reduce-only sell quantity gives 70.
        BigDecimal sellable = walletBalance.get().subtract(getOpenSellQty());
        // Any shortfall is clamped to zero: a balance of 20 against 30 open sell quantity returns
        // 0, never -10.
        if (sellable.doubleValue() < 0) {
            return BigDecimal.ZERO;
        }
        return sellable;
    }

    /**
     * Returns free margin available for buying (marginBalance - OpenBuyQty).
     *
     * @return free margin available for buying (never negative)
     */
    public BigDecimal getFreeMargin() {
        // For example, a margin balance of 50 with 60 open reduce-only buy quantity clamps to 0. A
        // balance of 80 with 60 open gives 20.
        BigDecimal buyable = marginBalance.get().subtract(getOpenBuyQty());
        if (buyable.doubleValue() < 0) {
            return BigDecimal.ZERO;
        }
        return buyable;
    }

    /** Returns position cache map (symbol → TradePositionData). */
    public ConcurrentHashMap<String, TradePositionData> getPositions() {
        // This returns the live cache, not a copy, so entries the caller adds or removes change
        // the client's state.
        return positions;
    }

    public abstract int getOrderCount();

    public abstract void close();

    protected abstract void setAuthenticated(boolean value);

    protected abstract void reconnect();

    protected abstract void setReady(boolean value);
}
