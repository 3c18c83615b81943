package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): the positions of one Bybit
 * account, linear contracts in one-way mode (positionIdx 0), one per symbol. Served:
 * {@code GET /v5/position/list} (category linear, a symbol or a settleCoin; a symbol without a
 * position is listed with size 0, its leverage and margin mode, as Bybit does) and
 * {@code POST /v5/position/trading-stop} (tpslMode Full: takeProfit and stopLoss of the whole
 * position, "0" removes one); a changed position goes to the account's {@code position} topic.
 * A position is given with {@link LocalExchange#bybitPosition}, and changed by the account's filled
 * orders. Everything runs under the
 * exchange's lock.
 */
final class BybitPrivatePositions {

    static final Set<String> PATHS = Set.of("/v5/position/list", "/v5/position/trading-stop");

    private static final class Position {
        String side = "";
        BigDecimal size = BigDecimal.ZERO;
        BigDecimal entryPrice = BigDecimal.ZERO;
        BigDecimal takeProfit = BigDecimal.ZERO;
        BigDecimal stopLoss = BigDecimal.ZERO;
        long createdTime;
        long updatedTime;
    }

    private final Map<String, Position> bySymbol = new TreeMap<>();

    /**
     * Sets the symbol's position (a size of 0 closes it) and returns it as the API shows it.
     */
    ObjectNode open(LocalExchange exchange, BybitPrivateAccount account, String symbol, String side, BigDecimal size,
                    BigDecimal entryPrice) {
        if (!side.equals("Buy") && !side.equals("Sell")) throw new IllegalArgumentException("side must be Buy or Sell: " + side);
        final Position position = bySymbol.computeIfAbsent(symbol, s -> new Position());
        final long now = System.currentTimeMillis();
        if (position.createdTime == 0) position.createdTime = now;
        position.updatedTime = now;
        position.side = side;
        position.size = size;
        position.entryPrice = entryPrice;
        final ObjectNode json = json(exchange, account, symbol, position);
        if (size.signum() == 0) bySymbol.remove(symbol);
        return json;
    }

    /**
     * Answers a request on one of {@link #PATHS}; returns the position that changed, or null.
     */
    ObjectNode answer(LocalExchange exchange, BybitPrivateAccount account, String path, Map<String, List<String>> params,
                      String body, ObjectNode reply) {
        if (path.equals("/v5/position/list")) {
            final String category = first(params, "category");
            final String symbol = first(params, "symbol");
            final String settleCoin = first(params, "settleCoin");
            if (!category.equals("linear")) {
                reply.put("retCode", 10001).put("retMsg", "params error: category only support linear");
            } else if (symbol.isEmpty() && settleCoin.isEmpty()) {
                reply.put("retCode", 10001).put("retMsg", "params error: symbol or settleCoin is required");
            } else {
                reply.put("retCode", 0).put("retMsg", "OK");
                final ObjectNode result = reply.putObject("result").put("category", category).put("nextPageCursor", "");
                final ArrayNode list = result.putArray("list");
                bySymbol.forEach((s, position) -> {
                    if (symbol.isEmpty() ? s.endsWith(settleCoin) : s.equals(symbol))
                        list.add(json(exchange, account, s, position));
                });
                if (!symbol.isEmpty() && !bySymbol.containsKey(symbol)) list.add(json(exchange, account, symbol, new Position()));
            }
            return null;
        }
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(body);
        } catch (Exception e) {
            reply.put("retCode", 10001).put("retMsg", "params error: body");
            return null;
        }
        final String symbol = request.path("symbol").asText("");
        final Position position = bySymbol.get(symbol);
        if (position == null) {
            reply.put("retCode", 10001).put("retMsg", "can not set tp/sl/ts for zero position");
            return null;
        }
        if (!request.path("tpslMode").asText("Full").equals("Full")) {
            reply.put("retCode", 10001).put("retMsg", "params error: only tpslMode Full is served");
            return null;
        }
        final BigDecimal takeProfit;
        final BigDecimal stopLoss;
        try {
            takeProfit = new BigDecimal(request.path("takeProfit").asText(position.takeProfit.toPlainString()));
            stopLoss = new BigDecimal(request.path("stopLoss").asText(position.stopLoss.toPlainString()));
        } catch (NumberFormatException e) {
            reply.put("retCode", 10001).put("retMsg", "params error: takeProfit or stopLoss invalid");
            return null;
        }
        // Bybit refuses a take profit or stop loss on the losing / winning side of the base price.
        final int direction = position.side.equals("Buy") ? 1 : -1;
        if (takeProfit.signum() > 0 && takeProfit.compareTo(position.entryPrice) * direction <= 0) {
            reply.put("retCode", 10001).put("retMsg", "TakeProfit:" + takeProfit.toPlainString() + " set for "
                    + position.side + " position should be " + (direction > 0 ? "higher" : "lower") + " than base_price:"
                    + position.entryPrice.toPlainString());
            return null;
        }
        if (stopLoss.signum() > 0 && stopLoss.compareTo(position.entryPrice) * direction >= 0) {
            reply.put("retCode", 10001).put("retMsg", "StopLoss:" + stopLoss.toPlainString() + " set for "
                    + position.side + " position should be " + (direction > 0 ? "lower" : "higher") + " than base_price:"
                    + position.entryPrice.toPlainString());
            return null;
        }
        position.takeProfit = takeProfit;
        position.stopLoss = stopLoss;
        position.updatedTime = System.currentTimeMillis();
        reply.put("retCode", 0).put("retMsg", "OK");
        reply.putObject("result");
        return json(exchange, account, symbol, position);
    }

    /**
     * The take profit and stop loss of the symbol's position, or null without one.
     */
    BigDecimal[] tpSl(String symbol) {
        final Position position = bySymbol.get(symbol);
        return position == null ? null : new BigDecimal[]{position.takeProfit, position.stopLoss};
    }

    /**
     * A filled order changes the symbol's position: it grows at the average price, shrinks at the
     * same entry, or turns at the fill price.
     */
    void fill(LocalExchange exchange, BybitPrivateAccount account, String symbol, String side, BigDecimal qty, BigDecimal price) {
        final Position position = bySymbol.get(symbol);
        final BigDecimal before = position == null ? BigDecimal.ZERO
                : position.side.equals("Buy") ? position.size : position.size.negate();
        final BigDecimal after = before.add(side.equals("Buy") ? qty : qty.negate());
        BigDecimal entry = price;
        if (position != null && before.signum() == after.signum()) {
            entry = after.abs().compareTo(before.abs()) < 0 ? position.entryPrice
                    : position.entryPrice.multiply(before.abs()).add(price.multiply(qty))
                    .divide(after.abs(), 8, RoundingMode.HALF_UP).stripTrailingZeros();
        }
        final String newSide = after.signum() == 0 ? position == null ? side : position.side : after.signum() > 0 ? "Buy" : "Sell";
        push(account, open(exchange, account, symbol, newSide, after.abs(), entry));
    }

    /**
     * Sends the changed position on the position topic of the account's private sockets.
     */
    static void push(BybitPrivateAccount account, ObjectNode position) {
        final ObjectNode frame = LocalExchange.JSON.createObjectNode();
        frame.put("id", "position-" + position.path("symbol").asText() + "-" + position.path("updatedTime").asText())
                .put("topic", "position").put("creationTime", System.currentTimeMillis());
        frame.putArray("data").add(position);
        final String text = frame.toString();
        account.sockets.removeIf(socket -> !socket.channel.isActive());
        for (BybitPrivateSession socket : account.sockets)
            if (socket.topics().contains("position")) socket.send(text);
    }

    private static String first(Map<String, List<String>> params, String name) {
        final List<String> values = params.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /**
     * The mark price is the symbol's last trade, else the entry price.
     */
    private static ObjectNode json(LocalExchange exchange, BybitPrivateAccount account, String symbol, Position position) {
        final SymbolMarket market = exchange.existing(symbol);
        final BigDecimal mark = market == null || market.trades.isEmpty() ? position.entryPrice
                : market.trades.get(market.trades.size() - 1).price();
        final BigDecimal leverage = account.leverage.getOrDefault(symbol, BigDecimal.TEN);
        final BigDecimal pnl = mark.subtract(position.entryPrice).multiply(position.size)
                .multiply(BigDecimal.valueOf(position.side.equals("Buy") ? 1 : -1));
        final ObjectNode json = LocalExchange.JSON.createObjectNode();
        json.put("category", "linear").put("symbol", symbol)
                .put("side", position.size.signum() == 0 ? "" : position.side).put("size", position.size.toPlainString())
                .put("positionIdx", 0).put("tradeMode", account.tradeMode.getOrDefault(symbol, 0))
                .put("positionValue", position.size.multiply(position.entryPrice).toPlainString())
                .put("entryPrice", position.entryPrice.toPlainString()).put("markPrice", mark.toPlainString())
                .put("leverage", leverage.toPlainString()).put("liqPrice", "").put("tpslMode", "Full")
                .put("takeProfit", position.takeProfit.toPlainString()).put("stopLoss", position.stopLoss.toPlainString())
                .put("trailingStop", "0").put("unrealisedPnl", pnl.toPlainString()).put("cumRealisedPnl", "0")
                .put("positionStatus", "Normal").put("createdTime", String.valueOf(position.createdTime))
                .put("updatedTime", String.valueOf(position.updatedTime));
        return json;
    }
}
