/*
 * Reads OKX JSON pushes into ExoTrade, ExoOrderBook or ExoInstrument objects and publishes each
 * one to the publisher registered for its channel type and instrument. It also writes subscribe
 * and unsubscribe commands. topicOf joins a channel and an instrument into a "channel:instId"
 * topic, and command splits such topics back apart. handleTimeLoop and sendPing share lastPingSent
 * to pace pings. Every message handler, JSON or text, refreshes the last-message time first.
 */
package org.ng.exocharts.desktop.connectors.okx;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.market.ExoInstrument;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * One OKX v5 public socket. Channels of an instrument are (un)subscribed with
 * {@code {"op":"subscribe"|"unsubscribe","args":[{"channel":..,"instId":..}]}}; pushes are
 * {@code {"arg":{"channel":..,"instId":..},"action":..,"data":[..]}}:
 * <ul>
 *   <li>trades: items {@code {instId,px,sz,side,ts}}, each an ExoTrade on the TRADE channel (side
 *       "Sell" for "sell");</li>
 *   <li>books: one item {@code {bids:[[p,q,..]..],asks:[..],ts}}, an ExoOrderBook on ORDER_BOOK,
 *       a snapshot when the action is "snapshot";</li>
 *   <li>open-interest (swaps and futures): items {@code {instId,oi}}, an ExoInstrument on
 *       INSTRUMENT.</li>
 * </ul>
 * A text "ping" goes out every 20 seconds (OKX closes a socket silent for 30); its "pong", like
 * every message, refreshes the last-message time the client judges silence by.
 */
final class OkxWsExchange extends NettyService {

    static final String CHANNEL_TRADE = "trades";
    static final String CHANNEL_BOOK = "books";
    static final String CHANNEL_OI = "open-interest";

    private static final long PING_INTERVAL_MS = 20_000L;
    /**
     * Starts at 0, so the first handleTimeLoop call already finds the interval elapsed and sends a
     * ping.
     */
    private volatile long lastPingSent = 0L;

    OkxWsExchange(String url) {
        super(url, 0, OkxStartup.EXCHANGE_NAME, false);
    }

    @Override
    protected String topicOf(String pair, String channelName) {
        // Example: "trades" and "BTC-USDT-SWAP" give "trades:BTC-USDT-SWAP"; command splits at the
        // first colon, so channel names must contain none.
        return channelName + ":" + pair;
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        // firstElement reports only the first CLOSED or ERROR: the consumer gets true for ERROR
        // and false for CLOSED.
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second; a ping every 20 seconds.
     */
    @Override
    protected void handleTimeLoop() {
        // The null is what OkxPairConnector's trade subscriber treats as a heartbeat and forwards
        // to its consumers.
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
        // Example: lastPingSent 100000 and now 119999 gives 19999 and no ping; at 120000 the
        // difference reaches 20000 and a ping goes out.
        if (System.currentTimeMillis() - lastPingSent >= PING_INTERVAL_MS) {
            sendPing();
        }
    }

    @Override
    public void sendPing() {
        // The time is recorded before sending, so the next ping waits a full interval from this
        // attempt.
        lastPingSent = System.currentTimeMillis();
        send("ping");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        // Every JSON message counts as activity, including subscribe acknowledgements and errors
        // without data.
        setLastMessageReceived();
        final JsonNode arg = message.path("arg");
        // asText("") maps a missing channel to "", which reaches the default branch and is
        // ignored.
        final String channel = arg.path("channel").asText("");
        // Event messages carry no "data"; of these only errors are logged, and acknowledgements
        // are dropped.
        if (!message.has("data")) {
            if ("error".equals(message.path("event").asText())) {
                AppLogger2.log.warn(exchangeName + " " + objId(this) + " error: " + message);
            }
            return;
        }
        // Fallback for items that lack their own instId.
        final String instId = arg.path("instId").asText();
        switch (channel) {
            case CHANNEL_TRADE -> {
                for (JsonNode item : message.path("data")) {
                    ExoTrade trade = new ExoTrade();
                    trade.symbol = item.path("instId").asText(instId);
                    trade.price = item.path("px").asDouble();
                    trade.size = item.path("sz").asDouble();
                    trade.timestamp = item.path("ts").asLong();
                    // Any side other than "sell", including a missing one, becomes "Buy".
                    trade.side = "sell".equals(item.path("side").asText()) ? "Sell" : "Buy";
                    // A null publisher means nothing is registered for that instrument, and the
                    // item is dropped.
                    ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                    if (publisher != null) publisher.publish(trade);
                }
            }
            case CHANNEL_BOOK -> {
                for (JsonNode item : message.path("data")) {
                    ExoOrderBook book = new ExoOrderBook();
                    // Book items always take the symbol from "arg".
                    book.symbol = instId;
                    // Any action other than "snapshot", or none, marks the book as an update to
                    // merge.
                    book.snapshot = "snapshot".equals(message.path("action").asText());
                    book.timestamp = item.path("ts").asLong();
                    levels(item.path("bids"), book.bids);
                    levels(item.path("asks"), book.asks);
                    ParallelPublisher publisher = channelPublisher(ChannelType.ORDER_BOOK, book.symbol);
                    if (publisher != null) publisher.publish(book);
                }
            }
            case CHANNEL_OI -> {
                for (JsonNode item : message.path("data")) {
                    ExoInstrument instrument = new ExoInstrument();
                    instrument.topic = channel;
                    instrument.symbol = item.path("instId").asText(instId);
                    // A missing or unparseable "oi" gives 0.0, which OkxPairConnector ignores.
                    instrument.openInterest = item.path("oi").asDouble();
                    ParallelPublisher publisher = channelPublisher(ChannelType.INSTRUMENT, instrument.symbol);
                    if (publisher != null) publisher.publish(instrument);
                }
            }
            default -> { }
        }
    }

    /**
     * [[price, size, ..], ..] as strings, flattened into price, size, price, size, ..
     */
    private static void levels(JsonNode levels, List<Double> into) {
        for (JsonNode level : levels) {
            // Jackson's asDouble parses the textual numbers; ["42000.5","1.2","0","3"] adds
            // 42000.5 and 1.2, and fields past the second are skipped.
            into.add(level.path(0).asDouble());
            into.add(level.path(1).asDouble());
        }
    }

    /**
     * Non-JSON text frames, such as "pong", only refresh the last-message time.
     */
    @Override
    protected void handleMessage(String message) {
        // "pong"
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

    @Override
    protected String getSubscribeMessage(ArrayList<String> topics) throws IOException {
        // All topics go into one message's "args" array.
        return command("subscribe", topics);
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return command("subscribe", List.of(topic));
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        return command("unsubscribe", topics);
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return command("unsubscribe", List.of(topic));
    }

    private static String command(String op, List<String> topics) throws IOException {
        final ObjectNode command = AppContext.mapper.createObjectNode();
        command.put("op", op);
        final ArrayNode args = command.putArray("args");
        for (String topic : topics) {
            // "books:ETH-USDT" becomes {"channel":"books","instId":"ETH-USDT"}; a topic without a
            // colon makes substring throw StringIndexOutOfBoundsException.
            final int colon = topic.indexOf(':');
            args.addObject().put("channel", topic.substring(0, colon)).put("instId", topic.substring(colon + 1));
        }
        // A serialization failure surfaces as the declared IOException.
        return AppContext.mapper.writeValueAsString(command);
    }
}
