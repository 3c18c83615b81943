/*
 * Turns Hyperliquid socket traffic into the program's events and builds the subscribe and
 * unsubscribe requests. Topics are kept as "channel:coin" strings: topicOf joins them, and command
 * splits them back into the method, type and coin of a request. handleMessage reads the channel
 * field and fills a TradeEvt or HyperliquidDepthUpdateEvent, which goes to the publisher
 * registered for that channel type and coin. The base service calls handleTimeLoop repeatedly; the
 * heartbeat nulls and the ping interval hang off it. Every incoming message, parsed, text or pong,
 * refreshes the last-message time.
 */
package org.ng.exocharts.desktop.connectors.hyperliquid;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperLiquidPairType;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperliquidDepthUpdateEvent;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperliquidSocketChannelKeys;
import org.ng.exocharts.desktop.connectors.hyperliquid.model.HyperliquidWebSocketCommand;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * One Hyperliquid socket. A channel of a coin (a perp's name, or a spot pair's) is (un)subscribed
 * with {@code {"method":"subscribe"|"unsubscribe","subscription":{"type":..,"coin":..}}}
 * (HyperliquidWebSocketCommand), one a request; messages are {@code {"channel":..,"data":..}}:
 * <ul>
 *   <li>trades: items {@code {coin,side,px,sz,time}}, each a TradeEvt on the TRADE channel, side "A"
 *       (the aggressor sold) negative with isSell;</li>
 *   <li>l2Book: {@code {coin,time,levels:[[bids {px,sz,n}..],[asks..]]}}, the top of the book each
 *       time, a HyperliquidDepthUpdateEvent with action snapshot on ORDER_BOOK;</li>
 *   <li>activeAssetCtx: {@code {coin,ctx:{openInterest,..}}}, a TradeEvt with only oi set, on
 *       INSTRUMENT;</li>
 *   <li>pong: the answer to {@code {"method":"ping"}}, sent every 30 seconds (Hyperliquid closes a
 *       socket silent for 60).</li>
 * </ul>
 * Every message refreshes the last-message time the client judges silence by.
 */
final class HyperliquidWsExchange extends NettyService {

    private static final long PING_INTERVAL_MS = 30_000L;
    /**
     * Starting at 0 makes the first time loop send a ping at once.
     */
    private volatile long lastPingSent = 0L;

    HyperliquidWsExchange(String url) {
        super(url, 0, HyperliquidStartup.EXCHANGE_NAME, false);
    }

    /**
     * Subscribes a consumer to one channel of a coin; perps and spot pairs subscribe alike.
     */
    <T extends AnyWebSocketMessage> void subscribeGenericChannel(String pair, HyperLiquidPairType instType, Subscriber<T> consumer,
                                                                 String channelName, ChannelType channelType) {
        // The instType argument is not passed on; the topic depends only on the pair and channel
        // name.
        subscribeGenericChannel(pair, consumer, channelName, channelType);
    }

    <T extends AnyWebSocketMessage> void unSubscribeGenericChannel(String pair, HyperLiquidPairType instType, Subscriber<T> consumer,
                                                                   String channelName, boolean dropping, ChannelType channelType) {
        unSubscribeGenericChannel(pair, consumer, channelName, dropping, channelType);
    }

    @Override
    protected String topicOf(String pair, String channelName) {
        // For example trades and PURR/USDC give "trades:PURR/USDC", which command splits back at
        // the first colon.
        return channelName + ":" + pair;
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        // firstElement reports only the first CLOSED or ERROR state, passing true for ERROR and
        // false for CLOSED.
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second; a ping every 30 seconds.
     */
    @Override
    protected void handleTimeLoop() {
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
        // If a ping went out at time t, the next goes on the first loop at or after t + 30000 ms.
        if (System.currentTimeMillis() - lastPingSent >= PING_INTERVAL_MS) {
            sendPing();
        }
    }

    @Override
    public void sendPing() {
        // The time is stamped before sending, so a send that fails is not retried until the
        // interval passes again.
        lastPingSent = System.currentTimeMillis();
        send("{\"method\":\"ping\"}");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        setLastMessageReceived();
        final JsonNode data = message.path("data");
        // A message with no channel field reads as "" and reaches the default branch, where it
        // matches nothing and is ignored.
        switch (message.path("channel").asText("")) {
            case HyperliquidSocketChannelKeys._trade -> {
                // A missing data field yields a node with no elements, so nothing is published.
                for (JsonNode item : data) {
                    TradeEvt trade = new TradeEvt();
                    trade.symbol = item.path("coin").asText();
                    trade.price = item.path("px").asDouble();
                    trade.size = item.path("sz").asDouble();
                    trade.ticker = item.path("time").asLong();
                    // Side "A" flips the size's sign, e.g. sz 2.5 becomes -2.5 with isSell set.
                    if (HyperliquidSocketChannelKeys._SELL.equals(item.path("side").asText())) {
                        trade.size *= -1;
                        trade.isSell = true;
                    }
                    // A null publisher means no subscriber holds this channel for the coin, so the
                    // trade is dropped.
                    ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                    if (publisher != null) publisher.publish(trade);
                }
            }
            case HyperliquidSocketChannelKeys._openInterest -> {
                TradeEvt openInterest = new TradeEvt();
                openInterest.symbol = data.path("coin").asText();
                // A missing openInterest reads as 0.0.
                openInterest.oi = data.path("ctx").path("openInterest").asDouble();
                ParallelPublisher publisher = channelPublisher(ChannelType.INSTRUMENT, openInterest.symbol);
                if (publisher != null) publisher.publish(openInterest);
            }
            case "error" -> AppLogger2.log.warn(exchangeName + " " + objId(this) + " error: " + message);
            default -> {
                // Messages of other channels, such as pong, reach here too and are ignored.
                if (HyperliquidSocketChannelKeys._orderbook.equals(message.path("channel").asText())) {
                    HyperliquidDepthUpdateEvent depth = new HyperliquidDepthUpdateEvent();
                    depth.symbol = data.path("coin").asText();
                    depth.action = HyperliquidSocketChannelKeys._snapshot;
                    depth.E = data.path("time").asLong();
                    // The first levels array holds bids and fills bf; the second holds asks and
                    // fills af.
                    levels(data.path("levels").path(0), depth.bf);
                    levels(data.path("levels").path(1), depth.af);
                    ParallelPublisher publisher = channelPublisher(ChannelType.ORDER_BOOK, depth.symbol);
                    if (publisher != null) publisher.publish(depth);
                }
            }
        }
    }

    /**
     * Levels are flattened as alternating price and size, e.g. two levels give [px0, sz0, px1,
     * sz1]; a missing array adds nothing.
     */
    private static void levels(JsonNode levels, List<Double> into) {
        for (JsonNode level : levels) {
            into.add(level.path("px").asDouble());
            into.add(level.path("sz").asDouble());
        }
    }

    @Override
    protected void handleMessage(String message) {
        // Text frames only refresh the last-message time.
        setLastMessageReceived();
    }

    @Override
    protected void handlePong(String pong) {
        // A pong only refreshes the last-message time, so the silence check counts it as activity.
        setLastMessageReceived();
    }

    @Override
    protected WebSocketClientExtensionHandler getWebSocketClientExtensionHandler() {
        return null;
    }

    /**
     * Every topic of a reopened socket: one request a topic, all but the last sent here.
     */
    @Override
    protected String getSubscribeMessage(ArrayList<String> topics) throws IOException {
        // With topics a, b and c, the requests for a and b are sent here and the one for c is
        // returned; an empty list returns null.
        for (int i = 0; i < topics.size() - 1; i++) send(command(HyperliquidSocketChannelKeys.SUBSCRIBE, topics.get(i)));
        return topics.isEmpty() ? null : command(HyperliquidSocketChannelKeys.SUBSCRIBE, topics.get(topics.size() - 1));
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return command(HyperliquidSocketChannelKeys.SUBSCRIBE, topic);
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        // Same split as the subscribe form: all but the last request are sent here, the last is
        // returned, and an empty list returns null.
        for (int i = 0; i < topics.size() - 1; i++) send(command(HyperliquidSocketChannelKeys.UNSUBSCRIBE, topics.get(i)));
        return topics.isEmpty() ? null : command(HyperliquidSocketChannelKeys.UNSUBSCRIBE, topics.get(topics.size() - 1));
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return command(HyperliquidSocketChannelKeys.UNSUBSCRIBE, topic);
    }

    private static String command(String method, String topic) throws IOException {
        // A topic must contain a colon: without one indexOf gives -1 and substring throws.
        final int colon = topic.indexOf(':');
        return AppContext.mapper.writeValueAsString(
                new HyperliquidWebSocketCommand(method, topic.substring(0, colon), topic.substring(colon + 1)));
    }
}
