/*
 * Parses the trade and books pushes of one Bitget spot socket and builds its subscribe commands.
 * handleMessage stamps the last-message time, then turns trade pushes into a TradeBatch and books
 * pushes into one BitgetSpotDepthUpdateEvent per data item, and publishes each on the NettyService
 * publisher for that channel type and instId. Topics are channel:pair strings from topicOf, and
 * command splits them back into channel and instId, with the instType fixed as spot.
 * handleTimeLoop drives the heartbeat and calls sendPing, which records lastPingSent.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bitget_spot.model.BitgetSpotChannelKeys;
import org.ng.exocharts.desktop.connectors.bitget_spot.model.BitgetSpotDepthUpdateEvent;
import org.ng.exocharts.desktop.connectors.bitget_spot.model.BitgetSpotWebSocketArg;
import org.ng.exocharts.desktop.connectors.bitget_spot.model.BitgetSpotWebSocketCommand;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * One Bitget v2 public socket of the spot market. Channels are (un)subscribed with
 * {@code {"op":"subscribe"|"unsubscribe","args":[{"instType":..,"channel":..,"instId":..}]}}
 * (BitgetSpotWebSocketCommand); pushes are {@code {"action":"snapshot"|"update","arg":{..},
 * "data":[..]}}:
 * <ul>
 *   <li>trade: items {@code {ts,price,size,side}}, one TradeBatch on the TRADE channel, the first
 *       one (the recent trades) a snapshot; side "Sell" for "sell";</li>
 *   <li>books: one item {@code {bids:[[p,q]..],asks:[..]}}, a BitgetSpotDepthUpdateEvent on
 *       ORDER_BOOK with the action.</li>
 * </ul>
 * A text "ping" goes out every 25 seconds (Bitget closes a socket silent for 2 minutes); its "pong",
 * like every message, refreshes the last-message time the client judges silence by.
 */
final class BitgetSpotWsExchange extends NettyService {

    /**
     * Compared with the time since lastPingSent on each handleTimeLoop, well under the 2-minute
     * silence limit.
     */
    private static final long PING_INTERVAL_MS = 25_000L;
    /**
     * volatile so a write by sendPing is seen whichever thread calls it; starting at 0 makes the
     * first loop tick ping at once.
     */
    private volatile long lastPingSent = 0L;

    /**
     * The trades of one push.
     */
    static final class TradeBatch extends AnyWebSocketMessage {
        /**
         * The push's arg instId, also copied into each trade.
         */
        String symbol;
        /**
         * True only when the action is the snapshot key.
         */
        boolean snapshot;
        final ArrayList<ExoTrade> trades = new ArrayList<>();
    }

    BitgetSpotWsExchange(String url) {
        super(url, 0, BitgetSpotStartup.EXCHANGE_NAME, false);
    }

    /**
     * The instrument type of every spot pair.
     */
    static String instType(String pair) {
        // The pair is ignored; every argument gets the same spot type.
        return BitgetSpotChannelKeys.SPOT;
    }

    @Override
    protected String topicOf(String pair, String channelName) {
        // For example books:BTCUSDT; command splits at the first colon.
        return channelName + ":" + pair;
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        // Only the first CLOSED or ERROR state is taken; the consumer gets true for ERROR and
        // false for CLOSED.
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second; a ping every 25 seconds.
     */
    @Override
    protected void handleTimeLoop() {
        // The raw type lets a null through; BitgetSpotPairConnector forwards it as a heartbeat.
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
        // With a one-second loop the ping goes out on the first tick at or after 25 s.
        if (System.currentTimeMillis() - lastPingSent >= PING_INTERVAL_MS) {
            sendPing();
        }
    }

    @Override
    public void sendPing() {
        // Stamped before send, so even if send throws the next ping still waits 25 s.
        lastPingSent = System.currentTimeMillis();
        send("ping");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        // Stamped before parsing, so acks and errors also count as traffic.
        setLastMessageReceived();
        // Messages without data are acks or errors; only error events are logged.
        if (!message.has("data")) {
            if ("error".equals(message.path("event").asText())) {
                AppLogger2.log.warn(exchangeName + " " + objId(this) + " error: " + message);
            }
            return;
        }
        // path never returns null, so missing fields read as empty text.
        final JsonNode arg = message.path("arg");
        final String instId = arg.path("instId").asText();
        final String action = message.path("action").asText();
        // A missing channel yields "", which matches no case; any other channel, ticker included,
        // is ignored.
        switch (arg.path("channel").asText("")) {
            case BitgetSpotChannelKeys._trade -> {
                TradeBatch batch = new TradeBatch();
                batch.symbol = instId;
                batch.snapshot = BitgetSpotChannelKeys._snapshot.equals(action);
                for (JsonNode item : message.path("data")) {
                    ExoTrade trade = new ExoTrade();
                    trade.symbol = instId;
                    trade.price = item.path("price").asDouble();
                    trade.size = item.path("size").asDouble();
                    trade.timestamp = item.path("ts").asLong();
                    // Any side other than the sell key, missing included, becomes Buy.
                    trade.side = BitgetSpotChannelKeys._SELL.equals(item.path("side").asText()) ? "Sell" : "Buy";
                    batch.trades.add(trade);
                }
                // If no publisher exists for this instId the batch is dropped.
                ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, instId);
                if (publisher != null) publisher.publish(batch);
            }
            case BitgetSpotChannelKeys._orderbook -> {
                // One event per data item, each carrying the push's action.
                for (JsonNode item : message.path("data")) {
                    BitgetSpotDepthUpdateEvent depth = new BitgetSpotDepthUpdateEvent();
                    depth.symbol = instId;
                    depth.action = action;
                    // E takes the item's ts; bf and af receive the flattened levels.
                    depth.E = item.path("ts").asLong();
                    levels(item.path("bids"), depth.bf);
                    levels(item.path("asks"), depth.af);
                    ParallelPublisher publisher = channelPublisher(ChannelType.ORDER_BOOK, instId);
                    if (publisher != null) publisher.publish(depth);
                }
            }
            default -> { }
        }
    }

    /**
     * [["100.5","2"]] appends 100.5 and 2.0; asDouble gives 0.0 for a missing entry.
     */
    private static void levels(JsonNode levels, List<Double> into) {
        for (JsonNode level : levels) {
            into.add(level.path(0).asDouble());
            into.add(level.path(1).asDouble());
        }
    }

    /**
     * Any text frame refreshes the time; its content is not checked.
     */
    @Override
    protected void handleMessage(String message) {
        // "pong"
        setLastMessageReceived();
    }

    @Override
    protected void handlePong(String pong) {
        // Protocol pong frames count as traffic too.
        setLastMessageReceived();
    }

    @Override
    protected WebSocketClientExtensionHandler getWebSocketClientExtensionHandler() {
        return null;
    }

    @Override
    protected String getSubscribeMessage(ArrayList<String> topics) throws IOException {
        // Both the batch and single forms build through command.
        return command(BitgetSpotChannelKeys.SUBSCRIBE, topics);
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return command(BitgetSpotChannelKeys.SUBSCRIBE, List.of(topic));
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        return command(BitgetSpotChannelKeys.UNSUBSCRIBE, topics);
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return command(BitgetSpotChannelKeys.UNSUBSCRIBE, List.of(topic));
    }

    /**
     * Each topic must contain a colon, because substring(0, -1) throws; trade:ETHUSDT becomes
     * channel trade, instId ETHUSDT, instType spot.
     */
    private static String command(String op, List<String> topics) throws IOException {
        final BitgetSpotWebSocketCommand command = new BitgetSpotWebSocketCommand();
        command.op = op;
        for (String topic : topics) {
            final int colon = topic.indexOf(':');
            final BitgetSpotWebSocketArg arg = new BitgetSpotWebSocketArg();
            arg.channel = topic.substring(0, colon);
            arg.instId = topic.substring(colon + 1);
            arg.instType = instType(arg.instId);
            command.args.add(arg);
        }
        return AppContext.mapper.writeValueAsString(command);
    }
}
