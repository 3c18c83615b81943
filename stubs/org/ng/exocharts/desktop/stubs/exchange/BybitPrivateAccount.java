package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): one Bybit account reached
 * with an API key, and its unified wallet (a balance per coin). Coins are valued in USD at the
 * last trade of COIN+"USDT" on the exchange; USDT, USDC and USD count one to one. A changed
 * balance (a fill's fee) is pushed on the wallet topic.
 */
public final class BybitPrivateAccount {
    final String apiKey;
    final String secret;
    final Map<String, BigDecimal> balances = new TreeMap<>();
    /**
     * The leverage and the margin mode (0 cross, 1 isolated) set for a symbol.
     */
    final Map<String, BigDecimal> leverage = new TreeMap<>();
    final Map<String, Integer> tradeMode = new TreeMap<>();
    final BybitPrivatePositions positions = new BybitPrivatePositions();
    /**
     * The open orders by id, the last order changed, and the private sockets that hear changes.
     */
    final Map<String, ObjectNode> orders = new LinkedHashMap<>();
    ObjectNode lastOrder;
    /**
     * Order ids and user ids are unique across the exchange's accounts, as the exchange's are.
     */
    static final AtomicLong ORDER_IDS = new AtomicLong();
    private static final AtomicLong USER_IDS = new AtomicLong(100000);
    public final long userId = USER_IDS.incrementAndGet();
    final Set<BybitPrivateSession> sockets = new LinkedHashSet<>();

    BybitPrivateAccount(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    /**
     * The leverage last set for the symbol, or null.
     */
    public BigDecimal leverage(LocalExchange exchange, String symbol) {
        synchronized (exchange.lock) {
            return leverage.get(symbol);
        }
    }

    /**
     * The take profit and stop loss of the symbol's position, or null without one.
     */
    public BigDecimal[] tpSl(LocalExchange exchange, String symbol) {
        synchronized (exchange.lock) {
            return positions.tpSl(symbol);
        }
    }

    /**
     * A copy of the open order with this link id, or null.
     */
    public ObjectNode openOrder(LocalExchange exchange, String orderLinkId) {
        synchronized (exchange.lock) {
            return orders.values().stream().filter(o -> o.path("orderLinkId").asText().equals(orderLinkId))
                    .map(ObjectNode::deepCopy).findFirst().orElse(null);
        }
    }

    /**
     * Sets the balance of a coin (under the exchange's lock) and pushes the wallet.
     */
    public void balance(LocalExchange exchange, String coin, double amount) {
        synchronized (exchange.lock) {
            balances.put(coin, new BigDecimal(Double.toString(amount)));
            pushWallet(exchange);
        }
    }

    /**
     * Charges a fill's fee to the coin's balance and pushes the wallet. Under the exchange's lock.
     */
    void charge(LocalExchange exchange, String coin, BigDecimal fee) {
        balances.merge(coin, fee.negate(), BigDecimal::add);
        pushWallet(exchange);
    }

    /**
     * Sends the wallet on the wallet topic of the account's private sockets. Under the exchange's
     * lock.
     */
    private void pushWallet(LocalExchange exchange) {
        final String text = walletFrame(exchange, "wallet-" + System.currentTimeMillis()).toString();
        sockets.removeIf(socket -> !socket.channel.isActive());
        for (BybitPrivateSession socket : sockets)
            if (socket.topics().contains("wallet")) socket.send(text);
    }

    private static BigDecimal usdPrice(LocalExchange exchange, String coin) {
        if (coin.equals("USDT") || coin.equals("USDC") || coin.equals("USD")) return BigDecimal.ONE;
        final SymbolMarket market = exchange.existing(coin + "USDT");
        if (market == null || market.trades.isEmpty()) return BigDecimal.ZERO;
        return market.trades.get(market.trades.size() - 1).price();
    }

    /**
     * The wallet topic frame of the account's unified wallet. Under the exchange's lock.
     */
    ObjectNode walletFrame(LocalExchange exchange, String id) {
        final ObjectNode frame = LocalExchange.JSON.createObjectNode();
        frame.put("id", id).put("topic", "wallet").put("creationTime", System.currentTimeMillis());
        final ObjectNode wallet = frame.putArray("data").addObject();
        final ArrayNode coins = LocalExchange.JSON.createArrayNode();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> balance : balances.entrySet()) {
            final BigDecimal usd = balance.getValue().multiply(usdPrice(exchange, balance.getKey()));
            total = total.add(usd);
            coins.addObject().put("coin", balance.getKey()).put("equity", balance.getValue().toPlainString())
                    .put("walletBalance", balance.getValue().toPlainString()).put("usdValue", usd.toPlainString())
                    .put("availableToWithdraw", balance.getValue().toPlainString());
        }
        final String sum = total.toPlainString();
        wallet.put("accountType", "UNIFIED").put("accountIMRate", "0").put("accountMMRate", "0").put("accountLTV", "0")
                .put("totalEquity", sum).put("totalWalletBalance", sum).put("totalMarginBalance", sum)
                .put("totalAvailableBalance", sum).put("totalPerpUPL", "0").put("totalInitialMargin", "0")
                .put("totalMaintenanceMargin", "0");
        wallet.set("coin", coins);
        return frame;
    }
}
