/*
 * Answers one signed private REST request for an account. The API key picks the account and the
 * signature is checked first. The path then goes to the positions handler, to the leverage and
 * margin-mode setter here, or to a fixed reply. Lookups and changes run under the exchange's lock,
 * and one JSON reply is written with HTTP status 200.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): the Bybit v5 private REST
 * calls of an account. A request carries X-BAPI-API-KEY, X-BAPI-TIMESTAMP, X-BAPI-RECV-WINDOW and
 * X-BAPI-SIGN, the hex HMAC-SHA256 of timestamp + key + recvWindow + query string under the key's
 * secret; an unknown key or a wrong signature is refused (retCode 10003, 10004). Served:
 * {@code GET /v5/account/wallet-balance} (the unified wallet), {@code /v5/account/info} and
 * {@code /v5/user/query-api}; {@code POST /v5/position/set-leverage} and
 * {@code /v5/position/switch-isolated} (signed over the JSON body instead of the query), which keep
 * the leverage and margin mode of a symbol in the account; {@code GET /v5/order/realtime}, the
 * account's open orders ({@link BybitPrivateOrders}).
 */
final class BybitPrivateRest {

    static final Set<String> PATHS = Stream.concat(BybitPrivatePositions.PATHS.stream(), Stream.of("/v5/account/wallet-balance",
            "/v5/account/info", "/v5/user/query-api", "/v5/position/set-leverage", "/v5/position/switch-isolated",
            "/v5/order/realtime")).collect(Collectors.toSet());

    private BybitPrivateRest() {
    }

    static void answer(LocalExchange exchange, ChannelHandlerContext ctx, FullHttpRequest request, boolean keepAlive) {
        final QueryStringDecoder decoder = new QueryStringDecoder(request.uri());
        final String uri = request.uri();
        final String query = request.method().equals(HttpMethod.POST) ? request.content().toString(StandardCharsets.UTF_8)
                : uri.indexOf('?') < 0 ? "" : uri.substring(uri.indexOf('?') + 1);
        final String key = request.headers().get("X-BAPI-API-KEY", "");
        final String timestamp = request.headers().get("X-BAPI-TIMESTAMP", "");
        final String recvWindow = request.headers().get("X-BAPI-RECV-WINDOW", "");
        final String signature = request.headers().get("X-BAPI-SIGN", "");
        final ObjectNode reply = LocalExchange.JSON.createObjectNode();
        synchronized (exchange.lock) {
            final BybitPrivateAccount account = exchange.bybitAccounts().get(key);
            if (account == null) {
                reply.put("retCode", 10003).put("retMsg", "API key is invalid.");
            } else if (!BybitPrivateSession.sign(account.secret, timestamp + key + recvWindow + query).equals(signature)) {
                reply.put("retCode", 10004).put("retMsg", "error sign!");
            } else if (BybitPrivatePositions.PATHS.contains(decoder.path())) {
                final ObjectNode changed = account.positions.answer(exchange, account, decoder.path(), decoder.parameters(), query, reply);
                if (changed != null) BybitPrivatePositions.push(account, changed);
            } else if (decoder.path().startsWith("/v5/position/")) {
                position(account, decoder.path(), query, reply);
            } else {
                reply.put("retCode", 0).put("retMsg", "OK");
                final ObjectNode result = reply.putObject("result");
                switch (decoder.path()) {
                    // The accountType parameter is ignored here and the unified wallet is always
                    // listed, while Bybit requires accountType on this call.
                    case "/v5/account/wallet-balance" ->
                            result.set("list", account.walletFrame(exchange, "").get("data"));
                    case "/v5/order/realtime" -> {
                        final String category = decoder.parameters().getOrDefault("category", List.of("")).getFirst();
                        final List<String> symbol = decoder.parameters().get("symbol");
                        result.put("category", category).put("nextPageCursor", "")
                                .set("list", BybitPrivateOrders.open(account, category, symbol == null ? null : symbol.getFirst()));
                    }
                    case "/v5/account/info" -> result.put("unifiedMarginStatus", 4).put("marginMode", "REGULAR_MARGIN")
                            .put("updatedTime", String.valueOf(System.currentTimeMillis()));
                    default -> {
                        result.put("id", account.apiKey).put("userID", account.userId).put("note", "").put("apiKey", account.apiKey).put("readOnly", 0);
                        final ObjectNode permissions = result.putObject("permissions");
                        permissions.putArray("ContractTrade").add("Order").add("Position");
                        permissions.putArray("Spot").add("SpotTrade");
                        permissions.putArray("Wallet").add("AccountTransfer");
                    }
                }
            }
            reply.putObject("retExtInfo");
            reply.put("time", System.currentTimeMillis());
        }
        LocalExchange.write(ctx, new LocalExchange.Reply(200, reply.toString()), keepAlive);
    }

    /**
     * Sets the leverage (1 to {@link BybitSession#MAX_LEVERAGE}) or the margin mode (tradeMode 0
     * cross, 1 isolated) of the body's symbol; an unchanged value is refused as Bybit does.
     */
    private static void position(BybitPrivateAccount account, String path, String body, ObjectNode reply) {
        final JsonNode request;
        try {
            request = LocalExchange.JSON.readTree(body);
        } catch (Exception e) {
            reply.put("retCode", 10001).put("retMsg", "params error: body");
            return;
        }
        final String symbol = request.path("symbol").asText("");
        final String leverage = request.path("buyLeverage").asText("");
        final BigDecimal value;
        try {
            value = new BigDecimal(leverage).stripTrailingZeros();
        } catch (NumberFormatException e) {
            reply.put("retCode", 10001).put("retMsg", "params error: buyLeverage invalid");
            return;
        }
        if (symbol.isEmpty() || value.compareTo(BigDecimal.ONE) < 0 || value.compareTo(BybitSession.MAX_LEVERAGE) > 0
                || !leverage.equals(request.path("sellLeverage").asText(""))) {
            reply.put("retCode", 10001).put("retMsg", "params error: leverage invalid");
            return;
        }
        if (path.endsWith("set-leverage")) {
            if (value.equals(account.leverage.get(symbol))) {
                reply.put("retCode", 110043).put("retMsg", "leverage not modified");
                return;
            }
        } else {
            final int mode = request.path("tradeMode").asInt(-1);
            if (mode != 0 && mode != 1) {
                reply.put("retCode", 10001).put("retMsg", "params error: tradeMode invalid");
                return;
            }
            if (mode == account.tradeMode.getOrDefault(symbol, 0)) {
                reply.put("retCode", 110026).put("retMsg", "Cross/isolated margin mode is not modified");
                return;
            }
            account.tradeMode.put(symbol, mode);
        }
        account.leverage.put(symbol, value);
        reply.put("retCode", 0).put("retMsg", "OK");
        reply.putObject("result");
    }
}
