package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): the orders of a Bybit
 * account. {@code order.create}, {@code order.amend} and {@code order.cancel} come on the trade
 * socket, {@code GET /v5/order/realtime} lists the open ones. A limit order rests on the account
 * (it does not enter the public book); a market order fills at once, whole, at the book's best
 * opposite price, and is refused when that side is empty; it pays the taker fee in USDT, and its
 * take profit and stop loss go to the position. An order with a trigger price rests untriggered.
 * The order keeps the take profit, stop loss and trigger fields sent. Every change is pushed on the
 * {@code order} topic of the account's private sockets. All under the exchange's lock.
 */
final class BybitPrivateOrders {

    /**
     * The fee of a filled market order, a share of its value charged in USDT.
     */
    private static final BigDecimal TAKER_FEE = new BigDecimal("0.00055");
    /**
     * The take profit, stop loss and trigger fields an order keeps as they are sent.
     */
    private static final String[] TP_SL = {"takeProfit", "stopLoss", "tpslMode", "tpTriggerBy", "slTriggerBy",
            "tpOrderType", "slOrderType", "tpLimitPrice", "slLimitPrice", "triggerDirection", "triggerBy"};

    private BybitPrivateOrders() {
    }

    /**
     * Carries out the request's first argument and fills the reply's retCode, retMsg and data.
     */
    static void onRequest(LocalExchange exchange, BybitPrivateAccount account, String op, JsonNode args, ObjectNode reply) {
        final JsonNode request = args.path(0);
        final String refusal = switch (op) {
            case "order.create" -> create(exchange, account, request);
            case "order.amend" -> amend(account, request);
            default -> cancel(account, request);
        };
        reply.put("retCode", refusal == null ? 0 : refusal.startsWith("order") ? 110001 : 10001)
                .put("retMsg", refusal == null ? "OK" : refusal);
        final ObjectNode data = reply.putObject("data");
        if (refusal != null) return;
        final ObjectNode order = account.lastOrder;
        data.put("orderId", order.path("orderId").asText()).put("orderLinkId", order.path("orderLinkId").asText());
    }

    private static String text(JsonNode request, String field) {
        return request.hasNonNull(field) ? request.get(field).asText() : null;
    }

    private static BigDecimal positive(JsonNode request, String field) {
        try {
            final BigDecimal value = new BigDecimal(text(request, field));
            return value.signum() > 0 ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String create(LocalExchange exchange, BybitPrivateAccount account, JsonNode request) {
        final String symbol = String.valueOf(text(request, "symbol"));
        final String side = String.valueOf(text(request, "side"));
        final boolean market = "Market".equals(text(request, "orderType"));
        final BigDecimal qty = positive(request, "qty");
        final BigDecimal trigger = positive(request, "triggerPrice");
        BigDecimal price = positive(request, "price");
        final SymbolMarket book = exchange.existing(symbol);
        if (book == null) return "params error: symbol invalid";
        if (!side.equals("Buy") && !side.equals("Sell")) return "params error: side invalid";
        if (qty == null) return "params error: qty invalid";
        if (market && trigger == null) {
            final List<Map.Entry<BigDecimal, BigDecimal>> best = book.top(side.equals("Sell"), 1);
            if (best.isEmpty()) return "params error: no liquidity for a market order";
            price = best.getFirst().getKey();
        } else if (!market && price == null) {
            return "params error: price invalid";
        }
        final long now = System.currentTimeMillis();
        final ObjectNode order = LocalExchange.JSON.createObjectNode();
        final String orderId = "local-order-" + BybitPrivateAccount.ORDER_IDS.incrementAndGet();
        final String linkId = text(request, "orderLinkId");
        order.put("category", String.valueOf(text(request, "category"))).put("symbol", book.symbol)
                .put("orderId", orderId).put("orderLinkId", linkId == null ? "" : linkId).put("side", side)
                .put("orderType", market ? "Market" : "Limit").put("price", market ? "0" : price.toPlainString())
                .put("qty", qty.toPlainString()).put("timeInForce", market ? "IOC" : String.valueOf(text(request, "timeInForce")))
                .put("reduceOnly", request.path("reduceOnly").asBoolean(false)).put("positionIdx", 0)
                .put("triggerPrice", trigger == null ? "0" : trigger.toPlainString()).put("takeProfit", "0").put("stopLoss", "0")
                .put("stopOrderType", "").put("createdTime", String.valueOf(now)).put("updatedTime", String.valueOf(now));
        for (String field : TP_SL) if (text(request, field) != null) order.put(field, text(request, field));
        if (market && trigger == null) {
            order.put("orderStatus", "Filled").put("cumExecQty", qty.toPlainString()).put("leavesQty", "0")
                    .put("avgPrice", price.toPlainString());
            account.positions.fill(exchange, account, book.symbol, side, qty, price);
            account.charge(exchange, "USDT", qty.multiply(price).multiply(TAKER_FEE));
            // The order's take profit and stop loss go to the position it opened or changed.
            final ObjectNode tpSl = LocalExchange.JSON.createObjectNode().put("symbol", book.symbol);
            for (String field : new String[]{"takeProfit", "stopLoss"})
                if (text(request, field) != null) tpSl.put(field, text(request, field));
            if (tpSl.size() > 1) {
                final ObjectNode position = account.positions.answer(exchange, account, "/v5/position/trading-stop",
                        Map.of(), tpSl.toString(), LocalExchange.JSON.createObjectNode());
                if (position != null) BybitPrivatePositions.push(account, position);
            }
        } else {
            order.put("orderStatus", trigger == null ? "New" : "Untriggered").put("cumExecQty", "0").put("leavesQty", qty.toPlainString()).put("avgPrice", "0");
            account.orders.put(orderId, order);
        }
        account.lastOrder = order;
        push(account, order);
        return null;
    }

    private static ObjectNode find(BybitPrivateAccount account, JsonNode request) {
        final String orderId = text(request, "orderId");
        if (orderId != null) return account.orders.get(orderId);
        final String linkId = text(request, "orderLinkId");
        return account.orders.values().stream().filter(o -> o.path("orderLinkId").asText().equals(linkId)).findFirst().orElse(null);
    }

    /**
     * Changes the qty, price, trigger price, TP and SL the request names; an order that is not open
     * is refused.
     */
    private static String amend(BybitPrivateAccount account, JsonNode request) {
        final ObjectNode order = find(account, request);
        if (order == null) return "order not exists or too late to replace";
        for (String field : new String[]{"qty", "price", "triggerPrice"}) {
            if (text(request, field) == null) continue;
            final BigDecimal value = positive(request, field);
            if (value == null) return "params error: " + field + " invalid";
            order.put(field, value.toPlainString());
            if (field.equals("qty")) order.put("leavesQty", value.toPlainString());
        }
        for (String field : new String[]{"takeProfit", "stopLoss", "tpTriggerBy", "slTriggerBy", "triggerBy"})
            if (text(request, field) != null) order.put(field, text(request, field));
        order.put("updatedTime", String.valueOf(System.currentTimeMillis()));
        account.lastOrder = order;
        push(account, order);
        return null;
    }

    private static String cancel(BybitPrivateAccount account, JsonNode request) {
        final ObjectNode order = find(account, request);
        if (order == null) return "order not exists or too late to cancel";
        account.orders.remove(order.path("orderId").asText());
        order.put("orderStatus", "Cancelled").put("leavesQty", "0").put("updatedTime", String.valueOf(System.currentTimeMillis()));
        account.lastOrder = order;
        push(account, order);
        return null;
    }

    /**
     * The open orders of a category (and symbol, when named), oldest first.
     */
    static ArrayNode open(BybitPrivateAccount account, String category, String symbol) {
        final ArrayNode list = LocalExchange.JSON.createArrayNode();
        for (ObjectNode order : account.orders.values())
            if (order.path("category").asText().equals(category) && (symbol == null || order.path("symbol").asText().equals(symbol)))
                list.add(order);
        return list;
    }

    private static void push(BybitPrivateAccount account, ObjectNode order) {
        final ObjectNode frame = LocalExchange.JSON.createObjectNode();
        frame.put("id", "order-" + order.path("orderId").asText() + "-" + order.path("updatedTime").asText())
                .put("topic", "order").put("creationTime", System.currentTimeMillis());
        frame.putArray("data").add(order.deepCopy());
        final String text = frame.toString();
        account.sockets.removeIf(socket -> !socket.channel.isActive());
        for (BybitPrivateSession socket : account.sockets)
            if (socket.topics().contains("order")) socket.send(text);
    }
}
