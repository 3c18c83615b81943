package org.ng.exocharts.desktop.stubs.exchange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): the state of one symbol, the
 * same for every protocol the exchange speaks. The book holds the total quantity resting at each
 * price level; every level change counts one update id. The trades are kept oldest first. Guarded
 * by the exchange's lock.
 */
final class SymbolMarket {

    /**
     * Trades beyond this count are dropped, oldest first.
     */
    static final int MAX_TRADES = 100_000;

    final String symbol;
    BigDecimal tickSize;
    String pairType;

    /**
     * Bids best (highest) first, asks best (lowest) first.
     */
    final TreeMap<BigDecimal, BigDecimal> bids = new TreeMap<>(Comparator.reverseOrder());
    final TreeMap<BigDecimal, BigDecimal> asks = new TreeMap<>();

    /**
     * Id of the last book change; 0 while the book never changed.
     */
    long updateId = 0L;

    final ArrayList<LocalExchange.Trade> trades = new ArrayList<>();
    long lastTradeId = 0L;
    long lastAggId = 0L;

    /**
     * Bybit's tick direction of the last trade: PlusTick, ZeroPlusTick, MinusTick, ZeroMinusTick.
     */
    String tickDirection = "ZeroPlusTick";

    BigDecimal openInterest;
    long openInterestTime;

    SymbolMarket(String symbol, BigDecimal tickSize) {
        this.symbol = symbol;
        this.tickSize = tickSize;
    }

    /**
     * Sets the quantity at a level (0 removes it); true when the book changed, which counts one
     * update id.
     */
    boolean setLevel(boolean bid, BigDecimal price, BigDecimal quantity) {
        final TreeMap<BigDecimal, BigDecimal> side = bid ? bids : asks;
        final BigDecimal old = side.get(price);
        if (quantity.signum() == 0) {
            if (old == null) return false;
            side.remove(price);
        } else {
            if (old != null && old.compareTo(quantity) == 0) return false;
            side.put(price, quantity);
        }
        updateId++;
        return true;
    }

    /**
     * The quantity at a level, 0 when none rests there.
     */
    BigDecimal quantityAt(boolean bid, BigDecimal price) {
        final BigDecimal quantity = (bid ? bids : asks).get(price);
        return quantity == null ? BigDecimal.ZERO : quantity;
    }

    /**
     * The best levels of one side, best first; limit 0 or less for all.
     */
    List<Map.Entry<BigDecimal, BigDecimal>> top(boolean bid, int limit) {
        final TreeMap<BigDecimal, BigDecimal> side = bid ? bids : asks;
        final ArrayList<Map.Entry<BigDecimal, BigDecimal>> levels = new ArrayList<>();
        for (Map.Entry<BigDecimal, BigDecimal> level : side.entrySet()) {
            if (limit > 0 && levels.size() >= limit) break;
            levels.add(Map.entry(level.getKey(), level.getValue()));
        }
        return levels;
    }

    /**
     * Records a trade: it gets the next trade and aggregate ids and moves the tick direction.
     */
    LocalExchange.Trade addTrade(boolean sell, BigDecimal price, BigDecimal quantity, long time) {
        final LocalExchange.Trade previous = lastTrade();
        if (previous != null) {
            final int move = price.compareTo(previous.price());
            if (move > 0) tickDirection = "PlusTick";
            else if (move < 0) tickDirection = "MinusTick";
            else tickDirection = tickDirection.endsWith("MinusTick") ? "ZeroMinusTick" : "ZeroPlusTick";
        }
        final LocalExchange.Trade trade = new LocalExchange.Trade(++lastTradeId, ++lastAggId, symbol, sell, price, quantity, time, false);
        trades.add(trade);
        if (trades.size() > MAX_TRADES) trades.subList(0, trades.size() - MAX_TRADES).clear();
        return trade;
    }

    LocalExchange.Trade lastTrade() {
        return trades.isEmpty() ? null : trades.get(trades.size() - 1);
    }

    /**
     * The trades with startTime &lt;= time &lt;= endTime and id &gt;= fromId (each bound only when
     * given), oldest first, at most limit of them: the first ones when a start (time or id) is
     * given, else the most recent ones.
     */
    List<LocalExchange.Trade> trades(Long startTime, Long endTime, Long fromId, int limit) {
        final ArrayList<LocalExchange.Trade> selected = new ArrayList<>();
        for (LocalExchange.Trade trade : trades) {
            if (startTime != null && trade.time() < startTime) continue;
            if (endTime != null && trade.time() > endTime) continue;
            if (fromId != null && trade.id() < fromId) continue;
            selected.add(trade);
        }
        if (selected.size() <= limit) return selected;
        if (startTime != null || fromId != null) return new ArrayList<>(selected.subList(0, limit));
        return new ArrayList<>(selected.subList(selected.size() - limit, selected.size()));
    }

    /**
     * The most recent trades, newest first, at most limit of them.
     */
    List<LocalExchange.Trade> recentTradesNewestFirst(int limit) {
        final ArrayList<LocalExchange.Trade> selected = new ArrayList<>(trades(null, null, null, limit));
        Collections.reverse(selected);
        return selected;
    }
}
