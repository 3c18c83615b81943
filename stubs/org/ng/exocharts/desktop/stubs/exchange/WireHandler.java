/*
 * Routes each message on one Netty connection. A full HTTP request without a WebSocket upgrade
 * header goes to BybitPrivateRest when its path is one of that class's paths, otherwise to the
 * exchange's REST handler with the raw query string and the first value of each parameter. An
 * upgrade request is matched against each market's WebSocket path, collecting stream names given
 * in the path or a streams query parameter, and gets a 404 when nothing matches. After a
 * successful handshake a frame aggregator is placed ahead of this handler and a new session is
 * registered; close and text frames then go to the exchange, and an inactive channel unregisters
 * the session.
 */
package org.ng.exocharts.desktop.stubs.exchange;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrameAggregator;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the local replacement exchange (see {@link LocalExchange}): one TCP connection. A plain
 * HTTP request is a REST call; an upgrade to WebSocket on a market's path opens a {@link Session}
 * in that market's protocol. Pings are answered here, unless the socket is silent.
 */
final class WireHandler extends SimpleChannelInboundHandler<Object> {

    private static final int MAX_FRAME = 1 << 20;

    private final LocalExchange exchange;
    private WebSocketServerHandshaker handshaker;
    private Session session;

    WireHandler(LocalExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
        if (msg instanceof FullHttpRequest request) {
            if (HttpHeaderValues.WEBSOCKET.contentEqualsIgnoreCase(request.headers().get(HttpHeaderNames.UPGRADE, ""))) {
                upgrade(ctx, request);
            } else {
                final QueryStringDecoder decoder = new QueryStringDecoder(request.uri());
                if (BybitPrivateRest.PATHS.contains(decoder.path())) {
                    BybitPrivateRest.answer(exchange, ctx, request, HttpUtil.isKeepAlive(request));
                    return;
                }
                final Map<String, String> params = new LinkedHashMap<>();
                decoder.parameters().forEach((name, values) -> params.put(name, values.isEmpty() ? "" : values.get(0)));
                final String uri = request.uri();
                final int q = uri.indexOf('?');
                exchange.rest(ctx, decoder.path(), q < 0 ? "" : uri.substring(q + 1), params, HttpUtil.isKeepAlive(request));
            }
        } else if (msg instanceof WebSocketFrame frame) {
            onFrame(ctx, frame);
        }
    }

    private void upgrade(ChannelHandlerContext ctx, FullHttpRequest request) {
        final QueryStringDecoder decoder = new QueryStringDecoder(request.uri());
        final String path = decoder.path();
        LocalExchange.Market market = null;
        boolean combined = false;
        final List<String> streams = new ArrayList<>();
        for (LocalExchange.Market candidate : LocalExchange.Market.values()) {
            final String wsPath = candidate.wsPath();
            if (candidate.topicProtocol()) {
                if (path.equals(wsPath) || path.startsWith(wsPath + "/")) market = candidate;
            } else if (candidate.protocol == LocalExchange.Protocol.BYBIT) {
                if (path.equals(wsPath)) market = candidate;
            } else if (path.equals(wsPath)) {
                market = candidate;
            } else if (path.startsWith(wsPath + "/")) {
                // raw streams named in the path: /<market>/ws/<stream>/<stream>...
                market = candidate;
                for (String stream : path.substring(wsPath.length() + 1).split("/")) {
                    if (!stream.isEmpty()) streams.add(stream);
                }
            } else if (path.equals("/" + candidate.name() + "/stream")) {
                market = candidate;
                combined = true;
                final List<String> named = decoder.parameters().get("streams");
                if (named != null && !named.isEmpty()) {
                    for (String stream : named.get(0).split("/")) {
                        if (!stream.isEmpty()) streams.add(stream);
                    }
                }
            }
            if (market != null) break;
        }
        final boolean bybitPrivate = market == null && BybitPrivateSession.PATHS.contains(path);
        if (market == null && !bybitPrivate) {
            LocalExchange.write(ctx, new LocalExchange.Reply(404, "{\"code\":-1,\"msg\":\"No WebSocket at " + path.replace("\"", "") + "\"}"), false);
            return;
        }
        final WebSocketServerHandshakerFactory factory = new WebSocketServerHandshakerFactory(
                "ws://" + request.headers().get(HttpHeaderNames.HOST, "127.0.0.1") + request.uri(), null, true, MAX_FRAME);
        handshaker = factory.newHandshaker(request);
        if (handshaker == null) {
            WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
            return;
        }
        final LocalExchange.Market opened = market;
        final boolean combinedStreams = combined;
        handshaker.handshake(ctx.channel(), request).addListener(done -> {
            if (!done.isSuccess()) {
                ctx.close();
                return;
            }
            ctx.pipeline().addBefore(ctx.name(), "ws-aggregator", new WebSocketFrameAggregator(MAX_FRAME));
            final String connId = exchange.nextConnId();
            session = bybitPrivate ? new BybitPrivateSession(exchange, ctx.channel(), connId)
                    : exchange.newSession(opened, ctx.channel(), connId, combinedStreams, streams);
            exchange.opened(session);
        });
    }

    private void onFrame(ChannelHandlerContext ctx, WebSocketFrame frame) {
        final Session current = session;
        if (frame instanceof CloseWebSocketFrame close) {
            exchange.closed(current);
            session = null;
            handshaker.close(ctx.channel(), close.retain());
        } else if (frame instanceof PingWebSocketFrame) {
            if (current != null && !current.silent) ctx.writeAndFlush(new PongWebSocketFrame(frame.content().retain()));
        } else if (frame instanceof TextWebSocketFrame text) {
            if (current != null) exchange.onText(current, text.text());
        }
        // pongs and binary frames are ignored
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        exchange.closed(session);
        session = null;
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.close();
    }
}
