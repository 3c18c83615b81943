package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.util.Set;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): the Bybit v5 private REST
 * calls of an account. A request carries X-BAPI-API-KEY, X-BAPI-TIMESTAMP, X-BAPI-RECV-WINDOW and
 * X-BAPI-SIGN, the hex HMAC-SHA256 of timestamp + key + recvWindow + query string under the key's
 * secret; an unknown key or a wrong signature is refused (retCode 10003, 10004). Served:
 * {@code GET /v5/account/wallet-balance} (the unified wallet), {@code /v5/account/info} and
 * {@code /v5/user/query-api}.
 */
final class BybitPrivateRest {

    static final Set<String> PATHS = Set.of("/v5/account/wallet-balance", "/v5/account/info", "/v5/user/query-api");

    private BybitPrivateRest() {
    }

    static void answer(LocalExchange exchange, ChannelHandlerContext ctx, FullHttpRequest request, boolean keepAlive) {
        final QueryStringDecoder decoder = new QueryStringDecoder(request.uri());
        final String uri = request.uri();
        final String query = uri.indexOf('?') < 0 ? "" : uri.substring(uri.indexOf('?') + 1);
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
            } else {
                reply.put("retCode", 0).put("retMsg", "OK");
                final ObjectNode result = reply.putObject("result");
                switch (decoder.path()) {
                    case "/v5/account/wallet-balance" ->
                            result.set("list", account.walletFrame(exchange, "").get("data"));
                    case "/v5/account/info" -> result.put("unifiedMarginStatus", 4).put("marginMode", "REGULAR_MARGIN")
                            .put("updatedTime", String.valueOf(System.currentTimeMillis()));
                    default -> {
                        result.put("id", account.apiKey).put("note", "").put("apiKey", account.apiKey).put("readOnly", 0);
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
}
