/*
 * Turns WOO X socket frames into trade, open-interest and depth events for per-symbol publishers,
 * and builds the JSON frames that subscribe and unsubscribe topics. handleMessage first answers
 * server pings. It then routes request replies to ORDER_BOOK, ends other event frames there, and
 * dispatches topic frames by the text after '@'. All instances draw command ids from one static
 * counter, so ids are unique across sockets in the process. The list forms of getSubscribeMessage
 * and getUnsubscribeMessage send all but one message themselves and return the last one to the
 * caller.
 */
package org.ng.exocharts.desktop.connectors.woox;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.connectors.woox.model.WebSocketCommand;
import org.ng.exocharts.desktop.connectors.woox.model.WooDepthUpdateEvent;
import org.ng.exocharts.desktop.connectors.woox.model.WooxCommons;
import org.ng.exocharts.desktop.connectors.woox.model.WooxWsRequest;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * One WOO X public socket. Topics are {@code <symbol>@<channel>}, (un)subscribed with
 * {@code {"event":"subscribe"|"unsubscribe","id":n,"topic":..}} (WebSocketCommand); the orderbook
 * channel is a request instead, {@code {"event":"request","id":n,"params":{"type":"orderbook",
 * "symbol":..}}} (WooxWsRequest), whose reply is the book. Messages:
 * <ul>
 *   <li>trade: {@code {topic,data:{symbol,price,size,side}}}, a TradeEvt on the TRADE channel (a
 *       "SELL" negative, with isSell);</li>
 *   <li>openinterest: {@code {topic,data:{symbol,openInterest}}}, a TradeEvt with only oi set, on
 *       INSTRUMENT;</li>
 *   <li>the orderbook reply {@code {event:"request",success,data:{symbol,bids:[[p,q]..],asks}}}: a
 *       WooDepthUpdateEvent with topic orderbook_op (a snapshot) on ORDER_BOOK;</li>
 *   <li>orderbookupdate: {@code {topic,data:{symbol,bids,asks}}}, a WooDepthUpdateEvent with topic
 *       orderbookupdate on ORDER_BOOK_UPDATE;</li>
 *   <li>{@code {"event":"ping"}} is answered with {@code {"event":"pong"}}.</li>
 * </ul>
 * A ping goes out every 10 seconds; every message refreshes the last-message time the client judges
 * silence by.
 */
final class WooxWsExchange extends NettyService {

    private static final long PING_INTERVAL_MS = 10_000L;
    /**
     * Shared by every socket; incrementAndGet makes the first id 1.
     */
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();
    /**
     * Starting at 0 makes the first time loop ping at once, since the current time minus 0 is far
     * above 10 seconds; volatile so sendPing's write is seen by the loop on any thread.
     */
    private volatile long lastPingSent = 0L;

    WooxWsExchange(String url) {
        super(url, 0, WooxStartup.EXCHANGE_NAME, false);
    }

    @Override
    protected String topicOf(String pair, String channelName) {
        // For example, pair "P" and channel "trade" give "P@trade"; handleMessage and
        // getSubscribeMessage split topics at this '@'.
        return pair + "@" + channelName;
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        // Only the first CLOSED or ERROR state is reported, as true for ERROR and false for
        // CLOSED; firstElement ignores later transitions.
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second; a ping every 10 seconds.
     */
    @Override
    protected void handleTimeLoop() {
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
        // For example, with the last ping at 1000 ms, a loop at 10999 skips (9999) and one at
        // 11000 pings.
        if (System.currentTimeMillis() - lastPingSent >= PING_INTERVAL_MS) {
            sendPing();
        }
    }

    @Override
    public void sendPing() {
        // Stamped before sending, so pings sent from outside the time loop also push the next loop
        // ping back.
        lastPingSent = System.currentTimeMillis();
        send("{\"event\":\"ping\"}");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        // Every JSON frame counts as traffic, including pings and refusals.
        setLastMessageReceived();
        final String event = message.path("event").asText("");
        if ("ping".equals(event)) {
            // Returning here keeps ping frames out of topic dispatch.
            send("{\"event\":\"pong\",\"ts\":" + System.currentTimeMillis() + "}");
            return;
        }
        // path yields a missing node instead of null, so on frames without data the reads below
        // give 0 or "" rather than throwing.
        final JsonNode data = message.path("data");
        if ("request".equals(event)) {
            // A refused or malformed reply publishes no snapshot.
            if (!message.path("success").asBoolean() || !data.isObject()) {
                AppLogger2.log.warn(exchangeName + " " + objId(this) + " request refused: " + message);
                return;
            }
            publishDepth(data, WooxCommons._orderbook_request_op, ChannelType.ORDER_BOOK);
            return;
        }
        // Any other event frame is a reply, not data; only an explicit success of false is logged.
        if (!event.isEmpty()) {
            if (message.has("success") && !message.path("success").asBoolean()) {
                AppLogger2.log.warn(exchangeName + " " + objId(this) + " request refused: " + message);
            }
            return;
        }
        final String topic = message.path("topic").asText("");
        // indexOf returns -1 without '@', so the whole topic is used; a frame without a topic
        // gives "" and falls to default.
        final String channel = topic.substring(topic.indexOf('@') + 1);
        switch (channel) {
            case WooxCommons._trade -> {
                TradeEvt trade = new TradeEvt();
                trade.symbol = data.path("symbol").asText();
                trade.price = data.path("price").asDouble();
                trade.size = data.path("size").asDouble();
                // The time comes from the message's ts, while depth events read ts inside data.
                trade.ticker = message.path("ts").asLong();
                if ("SELL".equals(data.path("side").asText())) {
                    // A SELL of 2.5 is published as size -2.5.
                    trade.size *= -1;
                    trade.isSell = true;
                }
                // A symbol without a publisher has its trade dropped.
                ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                if (publisher != null) publisher.publish(trade);
            }
            case WooxCommons._openinterest -> {
                TradeEvt openInterest = new TradeEvt();
                openInterest.symbol = data.path("symbol").asText();
                openInterest.oi = data.path("openInterest").asDouble();
                openInterest.ticker = message.path("ts").asLong();
                ParallelPublisher publisher = channelPublisher(ChannelType.INSTRUMENT, openInterest.symbol);
                if (publisher != null) publisher.publish(openInterest);
            }
            case WooxCommons._orderbookupdate -> publishDepth(data, WooxCommons._orderbookupdate, ChannelType.ORDER_BOOK_UPDATE);
            default -> { }
        }
    }

    @SuppressWarnings("unchecked")
    private void publishDepth(JsonNode data, String topic, ChannelType channelType) {
        WooDepthUpdateEvent depth = new WooDepthUpdateEvent();
        depth.symbol = data.path("symbol").asText();
        depth.topic = topic;
        depth.E = data.path("ts").asLong();
        // bf and af receive flat price, quantity pairs.
        levels(data.path("bids"), depth.bf);
        levels(data.path("asks"), depth.af);
        ParallelPublisher publisher = channelPublisher(channelType, depth.symbol);
        if (publisher != null) publisher.publish(depth);
    }

    /**
     * Flattens [[p,q],..] in order, so [[100.5,2],[100,1]] appends 100.5, 2.0, 100.0, 1.0; a
     * missing side has no elements and adds nothing.
     */
    private static void levels(JsonNode levels, List<Double> into) {
        for (JsonNode level : levels) {
            into.add(level.path(0).asDouble());
            into.add(level.path(1).asDouble());
        }
    }

    @Override
    protected void handleMessage(String message) {
        // Text frames carry no data here and only refresh the silence timer.
        setLastMessageReceived();
    }

    @Override
    protected void handlePong(String pong) {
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
        // For topics [A, B, C], A and B are sent here and C is returned; an empty list returns
        // null.
        for (int i = 0; i < topics.size() - 1; i++) send(getSubscribeMessage(topics.get(i)));
        return topics.isEmpty() ? null : getSubscribeMessage(topics.get(topics.size() - 1));
    }

    /**
     * The orderbook topic asks for the book once; the others subscribe.
     */
    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        final int at = topic.indexOf('@');
        // Compares only the channel after '@', so any symbol's orderbook topic becomes a request
        // carrying that symbol.
        if (WooxCommons._orderbook_request.equals(topic.substring(at + 1))) {
            final WooxWsRequest request = new WooxWsRequest();
            request.params.type = WooxCommons._orderbook_request;
            request.params.symbol = topic.substring(0, at);
            return AppContext.mapper.writeValueAsString(request);
        }
        return command(WooxCommons.SUBSCRIBE, topic);
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        // Holds back one message at a time, so the last non-null message is returned and the
        // earlier ones are sent. For [trade, orderbook request, orderbookupdate], the trade
        // unsubscribe is sent and the orderbookupdate unsubscribe is returned; if every message is
        // null, null is returned.
        String last = null;
        for (String topic : topics) {
            final String message = getUnsubscribeMessage(topic);
            if (message == null) continue;
            if (last != null) send(last);
            last = message;
        }
        return last;
    }

    /**
     * The orderbook request has nothing to undo.
     */
    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        // Matched by the "@" suffix, so this null is what getUnsubscribeMessage's list form skips.
        if (topic.endsWith("@" + WooxCommons._orderbook_request)) return null;
        return command(WooxCommons.UNSUBSCRIBE, topic);
    }

    private static String command(String event, String topic) throws IOException {
        final WebSocketCommand command = new WebSocketCommand();
        command.event = event;
        // Each command, subscribe or unsubscribe, takes the next id from the shared counter.
        command.id = REQUEST_ID.incrementAndGet();
        command.topic = topic;
        return AppContext.mapper.writeValueAsString(command);
    }
}
