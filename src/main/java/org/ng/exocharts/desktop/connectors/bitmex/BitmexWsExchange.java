/*
 * Parses BitMEX realtime frames into the app's market objects and hands each one to the per-symbol
 * publisher that NettyService holds for its channel type. Items for a symbol without a publisher
 * are dropped. Every JSON or text frame first refreshes the last-message time, and handleTimeLoop
 * compares against that time to decide when to ping. The subscribe and unsubscribe messages, for
 * one topic or many, are all built by the same command helper.
 */
package org.ng.exocharts.desktop.connectors.bitmex;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.time.ZonedDateTime;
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
 * One BitMEX realtime socket. Topics are {@code <table>:<symbol>}, (un)subscribed with
 * {@code {"op":"subscribe"|"unsubscribe","args":[topics]}} (WebSocketCommand); pushes are
 * {@code {"table":..,"action":"partial"|"insert"|"update"|"delete","data":[..]}}:
 * <ul>
 *   <li>trade: items {@code {timestamp,symbol,side,size,price}} inserted, each an ExoTrade on the
 *       TRADE channel (side "Sell" for anything but "Buy"); the partial sent on subscribing holds
 *       past trades and is skipped;</li>
 *   <li>orderBookL2: items {@code {symbol,side,size,price}}, an ExoOrderBook a symbol on ORDER_BOOK
 *       (a snapshot for the partial, size 0 for a delete);</li>
 *   <li>instrument: items {@code {symbol,openInterest}}, an ExoInstrument on INSTRUMENT.</li>
 * </ul>
 * A text "ping" goes out after 5 silent seconds (BitMEX closes a silent socket); its "pong", like
 * every message, refreshes the last-message time the client judges silence by.
 */
final class BitmexWsExchange extends NettyService {

    /**
     * These names serve both as the channelName in topics and as the table value that
     * handleMessage switches on.
     */
    static final String CHANNEL_TRADE = "trade";
    static final String CHANNEL_BOOK = "orderBookL2";
    static final String CHANNEL_OI = "instrument";

    /**
     * Silence threshold for sendPing, measured from the last received message, not the last ping.
     */
    private static final long PING_AFTER_MS = 5_000L;

    BitmexWsExchange(String url) {
        super(url, 0, BitmexStartup.EXCHANGE_NAME, false);
    }

    @Override
    protected String topicOf(String pair, String channelName) {
        // Example: channel "trade" and pair "ABC" give "trade:ABC".
        return channelName + ":" + pair;
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        // firstElement means the consumer fires at most once: true for ERROR, false for CLOSED.
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second; a ping after 5 silent seconds.
     */
    @Override
    protected void handleTimeLoop() {
        // The null goes to every TRADE publisher; BitmexPairConnector's trade subscriber forwards
        // it to the pair's trade publisher.
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
        // With the last message at time t, a loop at t+4999 sends nothing and one at t+5000 pings.
        // A ping does not reset the clock, so pings repeat on each later loop until some message
        // arrives.
        if (System.currentTimeMillis() - getLastMessageReceived() >= PING_AFTER_MS) {
            sendPing();
        }
    }

    @Override
    public void sendPing() {
        // A plain text frame, not JSON; the text reply is handled by handleMessage(String).
        send("ping");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        // Refreshed before parsing, so unknown tables and error replies also count as traffic.
        setLastMessageReceived();
        // A frame without a table becomes "", which falls to the default branch.
        final String table = message.path("table").asText("");
        final String action = message.path("action").asText("");
        final JsonNode data = message.path("data");
        switch (table) {
            case CHANNEL_TRADE -> {
                // Only the partial is skipped; later inserts each become a trade.
                if ("partial".equals(action)) return;
                for (JsonNode item : data) {
                    ExoTrade trade = new ExoTrade();
                    trade.symbol = item.path("symbol").asText();
                    trade.price = item.path("price").asDouble();
                    trade.size = item.path("size").asDouble();
                    // A timestamp that does not match the formatter throws out of handleMessage,
                    // and the rest of that frame's items are not published.
                    trade.timestamp = ZonedDateTime.parse(item.path("timestamp").asText(), BitmexStartup.BITMEX_DTFORMATTER).toInstant().toEpochMilli();
                    trade.side = "Buy".equals(item.path("side").asText()) ? "Buy" : "Sell";
                    // Null when nothing is subscribed for that symbol on TRADE, and the trade is
                    // then dropped.
                    ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                    if (publisher != null) publisher.publish(trade);
                }
            }
            case CHANNEL_BOOK -> {
                // Consecutive items of the same symbol share one book, and a new book starts
                // whenever the symbol changes. Items A, A, B, A yield three books: A with 2
                // levels, B with 1, A with 1.
                ExoOrderBook book = null;
                for (JsonNode item : data) {
                    final String symbol = item.path("symbol").asText();
                    if (book == null || !book.symbol.equals(symbol)) {
                        publishBook(book);
                        book = new ExoOrderBook();
                        book.symbol = symbol;
                        // Only the partial is a snapshot; insert, update and delete are deltas
                        // against it.
                        book.snapshot = "partial".equals(action);
                        book.timestamp = System.currentTimeMillis();
                    }
                    // A delete at price 100 becomes level (100, 0), whatever size the item
                    // carries.
                    final double size = "delete".equals(action) ? 0 : item.path("size").asDouble();
                    // "Buy" items go to bids, and any other side goes to asks.
                    final List<Double> side = "Buy".equals(item.path("side").asText()) ? book.bids : book.asks;
                    // Levels are flattened into price, size pairs: bids [100, 5, 99.5, 0] hold two
                    // levels.
                    side.add(item.path("price").asDouble());
                    side.add(size);
                }
                // Publishes the last group; with empty data, book is still null and publishBook
                // returns.
                publishBook(book);
            }
            case CHANNEL_OI -> {
                for (JsonNode item : data) {
                    // Items without openInterest are skipped rather than published with 0.
                    if (!item.has("openInterest")) continue;
                    ExoInstrument instrument = new ExoInstrument();
                    // The topic holds the table name "instrument", not the "instrument:SYMBOL"
                    // topic.
                    instrument.topic = table;
                    instrument.symbol = item.path("symbol").asText();
                    instrument.openInterest = item.path("openInterest").asDouble();
                    ParallelPublisher publisher = channelPublisher(ChannelType.INSTRUMENT, instrument.symbol);
                    if (publisher != null) publisher.publish(instrument);
                }
            }
            default -> {
                // Frames of any other table are ignored, and only those carrying an error field
                // are logged.
                if (message.has("error")) AppLogger2.log.warn(exchangeName + " " + objId(this) + " error: " + message);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void publishBook(ExoOrderBook book) {
        // Null when the data array had no items.
        if (book == null) return;
        ParallelPublisher publisher = channelPublisher(ChannelType.ORDER_BOOK, book.symbol);
        if (publisher != null) publisher.publish(book);
    }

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

    /**
     * Example: op "subscribe" with topics ["trade:ABC"] serializes through the shared mapper to
     * {"op":"subscribe","args":["trade:ABC"]}. The topics are copied into a new ArrayList first.
     */
    private static String command(String op, List<String> topics) throws IOException {
        final WebSocketCommand command = new WebSocketCommand();
        command.op = op;
        command.args = new ArrayList<>(topics);
        return AppContext.mapper.writeValueAsString(command);
    }
}
