package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): a Bybit v5 private socket,
 * {@code /v5/private} or the trade socket {@code /v5/trade}. The client authenticates with
 * {@code {"op":"auth","args":[apiKey, expires, signature]}}, where the signature is the hex
 * HMAC-SHA256 of {@code "GET/realtime" + expires} under the key's secret; the key must be one the
 * exchange was given ({@link LocalExchange#bybitKey}) and expires must lie ahead. A refused auth is
 * answered with its error and a close frame, and nothing more. {@code {"op":"ping"}} is answered with
 * {@code "pong"}. After auth, {@code {"op":"subscribe","args":[topics]}} subscribes; the wallet
 * topic gets the account's wallet at once. On the trade socket, order.create, order.amend and
 * order.cancel go to {@link BybitPrivateOrders}.
 */
final class BybitPrivateSession extends Session {

    static final Set<String> PATHS = Set.of("/v5/private", "/v5/trade");

    private final Set<String> topics = new LinkedHashSet<>();
    private BybitPrivateAccount account;

    BybitPrivateSession(LocalExchange exchange, Channel channel, String connId) {
        super(exchange, null, channel, connId);
    }

    @Override
    Set<String> topics() {
        return topics;
    }

    @Override
    void onText(String text) {
        final JsonNode message;
        try {
            message = LocalExchange.JSON.readTree(text);
        } catch (Exception e) {
            return;
        }
        final String op = message.path("op").asText("");
        final ObjectNode reply = LocalExchange.JSON.createObjectNode();
        if (message.has("reqId")) reply.put("reqId", message.get("reqId").asText());
        switch (op) {
            case "auth" -> {
                final String refusal = refusal(message.path("args"));
                reply.put("op", "auth").put("retCode", refusal == null ? 0 : 10004)
                        .put("retMsg", refusal == null ? "OK" : refusal).put("connId", connId);
                send(reply.toString());
                if (refusal == null) {
                    account = exchange.bybitAccounts().get(message.path("args").path(0).asText());
                    account.sockets.add(this);
                } else {
                    // it answers nothing more, and the client's answering close frame ends the
                    // connection (a socket closed at once could reset it under the close frame)
                    silent = true;
                    channel.eventLoop().execute(() -> channel.writeAndFlush(new CloseWebSocketFrame(1008, refusal)));
                }
            }
            case "subscribe" -> {
                if (account == null) {
                    reply.put("op", op).put("success", false).put("ret_msg", "Please authenticate first").put("conn_id", connId);
                    send(reply.toString());
                    return;
                }
                for (JsonNode topic : message.path("args")) topics.add(topic.asText());
                reply.put("op", op).put("success", true).put("ret_msg", "").put("conn_id", connId);
                send(reply.toString());
                if (topics.contains("wallet")) send(account.walletFrame(exchange, connId + "-wallet").toString());
            }
            case "order.create", "order.amend", "order.cancel" -> {
                if (account == null) {
                    reply.put("op", op).put("retCode", 10003).put("retMsg", "Please authenticate first");
                } else {
                    reply.put("op", op);
                    BybitPrivateOrders.onRequest(exchange, account, op, message.path("args"), reply);
                    reply.set("header", message.path("header"));
                }
                send(reply.put("connId", connId).toString());
            }
            case "ping" -> {
                reply.put("op", "pong").put("retCode", 0).put("retMsg", "OK").put("connId", connId);
                reply.putArray("args").add(String.valueOf(System.currentTimeMillis()));
                send(reply.toString());
            }
            default -> {
                reply.put("op", op).put("retCode", account == null ? 10003 : 10001)
                        .put("retMsg", account == null ? "Please authenticate first" : "Unknown op " + op)
                        .put("connId", connId);
                send(reply.toString());
            }
        }
    }

    /**
     * Why the auth arguments are refused, or null when the key, expiry and signature are right.
     */
    private String refusal(JsonNode args) {
        final String key = args.path(0).asText("");
        final long expires = args.path(1).asLong(0);
        final String signature = args.path(2).asText("");
        final BybitPrivateAccount account = exchange.bybitAccounts().get(key);
        if (account == null) return "API key is invalid.";
        if (expires <= System.currentTimeMillis()) return "Params Error: auth expired";
        if (!sign(account.secret, "GET/realtime" + expires).equals(signature)) return "Invalid signature.";
        return null;
    }

    static String sign(String secret, String payload) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void onTrade(SymbolMarket symbol, LocalExchange.Trade trade) {
    }

    @Override
    void onLiquidation(SymbolMarket symbol, LocalExchange.Trade liquidation) {
    }

    @Override
    void onLevel(SymbolMarket symbol, boolean bid, BigDecimal price) {
    }

    @Override
    void onOpenInterest(SymbolMarket symbol) {
    }

    @Override
    void tick(long now) {
    }
}
