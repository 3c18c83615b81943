/*
 * Turns Coinbase socket pushes into events for the per-product channel publishers and builds the
 * subscribe and unsubscribe requests. Topics are channel:product strings from topicOf, which
 * command splits back at the first colon into one CoinbaseWebSocketCommand per topic. The list
 * forms send every request but the last themselves and return the last for the caller to send.
 * handleMessage finds each publisher by channel type and product id and skips items whose product
 * has none, while handleTimeLoop's null on trade publishers serves as the heartbeat.
 */
package org.ng.exocharts.desktop.connectors.coinbase;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseDepthUpdateEvent;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseSocketChannelKeys;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseWebSocketCommand;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * One Coinbase Advanced Trade market-data socket. A channel of a product is (un)subscribed with
 * {@code {"type":"subscribe"|"unsubscribe","product_ids":[..],"channel":..}}
 * (CoinbaseWebSocketCommand, without a jwt: the market data is public); pushes are
 * {@code {"channel":..,"events":[{"type":"snapshot"|"update",..}]}}:
 * <ul>
 *   <li>market_trades: events with {@code trades:[{product_id,price,size,side,time}]}, each an
 *       ExoTrade on the TRADE channel (side "Sell" for "SELL"); the snapshot sent on subscribing
 *       holds past trades and is skipped;</li>
 *   <li>l2_data (the level2 channel): events {@code {type,product_id,updates:[{side:"bid"|"offer",
 *       price_level,new_quantity}]}}, a CoinbaseDepthUpdateEvent on ORDER_BOOK with the type as
 *       its action.</li>
 * </ul>
 * Every message refreshes the last-message time the client judges silence by.
 */
final class CoinbaseWsExchange extends NettyService {

    CoinbaseWsExchange(String url) {
        super(url, 0, CoinbaseStartup.EXCHANGE_NAME, false);
    }

    @Override
    protected String topicOf(String pair, String channelName) {
        // Example: a channel C and product BTC-USD give "C:BTC-USD"; command splits at the first
        // colon, so the product part may hold a colon but the channel part may not.
        return channelName + ":" + pair;
    }

    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        // Only the first CLOSED or ERROR state is reported, once: true for ERROR, false for
        // CLOSED.
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second.
     */
    @Override
    protected void handleTimeLoop() {
        // CoinbasePairConnector's trade subscriber forwards this null to the pair's trade
        // publisher, so downstream consumers must accept null.
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        // Refreshed before parsing, so an unknown channel or an error message still counts as
        // activity.
        setLastMessageReceived();
        // A missing channel becomes an empty string and falls to the default branch.
        final String channel = message.path("channel").asText("");
        switch (channel) {
            case CoinbaseSocketChannelKeys._trade -> {
                for (JsonNode event : message.path("events")) {
                    // Only snapshot events are skipped; other events in the same message are still
                    // processed.
                    if (CoinbaseSocketChannelKeys._snapshot.equals(event.path("type").asText())) continue;
                    for (JsonNode item : event.path("trades")) {
                        ExoTrade trade = new ExoTrade();
                        trade.symbol = item.path("product_id").asText();
                        trade.price = item.path("price").asDouble();
                        trade.size = item.path("size").asDouble();
                        // time must parse as a zoned date-time; a value that does not throws out
                        // of handleMessage and drops the rest of the message.
                        trade.timestamp = ZonedDateTime.parse(item.path("time").asText()).toInstant().toEpochMilli();
                        // Any side other than _SELL, a missing one included, becomes Buy.
                        trade.side = CoinbaseSocketChannelKeys._SELL.equals(item.path("side").asText()) ? "Sell" : "Buy";
                        // The publisher is looked up per trade by its own product id, so one
                        // message can feed several products.
                        ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                        if (publisher != null) publisher.publish(trade);
                    }
                }
            }
            case CoinbaseSocketChannelKeys._l2_data -> {
                for (JsonNode event : message.path("events")) {
                    // One depth event per event object, even with no updates. Example: updates bid
                    // 100 at 2 and offer 101 at 0 give bf [100.0, 2.0] and af [101.0, 0.0].
                    CoinbaseDepthUpdateEvent depth = new CoinbaseDepthUpdateEvent();
                    depth.symbol = event.path("product_id").asText();
                    depth.action = event.path("type").asText();
                    // Receive time on this machine, which the connector copies into the book's
                    // timestamp.
                    depth.E = System.currentTimeMillis();
                    for (JsonNode update : event.path("updates")) {
                        // Any side other than bid, a missing side included, goes to the asks.
                        final List<Double> side = "bid".equals(update.path("side").asText()) ? depth.bf : depth.af;
                        side.add(update.path("price_level").asDouble());
                        side.add(update.path("new_quantity").asDouble());
                    }
                    ParallelPublisher publisher = channelPublisher(ChannelType.ORDER_BOOK, depth.symbol);
                    if (publisher != null) publisher.publish(depth);
                }
            }
            default -> {
                // Messages of other channels are dropped unless their type is _error, which is
                // only logged.
                if (CoinbaseSocketChannelKeys._error.equals(message.path("type").asText())) {
                    AppLogger2.log.warn(exchangeName + " " + objId(this) + " error: " + message);
                }
            }
        }
    }

    @Override
    protected void handleMessage(String message) {
        // Text frames are not parsed; they only count as activity.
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
        // Example: topics A, B and C send A and B at once and return C for the caller; an empty
        // list sends nothing and returns null.
        for (int i = 0; i < topics.size() - 1; i++) send(command(CoinbaseSocketChannelKeys.SUBSCRIBE, topics.get(i)));
        return topics.isEmpty() ? null : command(CoinbaseSocketChannelKeys.SUBSCRIBE, topics.get(topics.size() - 1));
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return command(CoinbaseSocketChannelKeys.SUBSCRIBE, topic);
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        // Same split as the subscribe list: all but the last sent here, the last returned.
        for (int i = 0; i < topics.size() - 1; i++) send(command(CoinbaseSocketChannelKeys.UNSUBSCRIBE, topics.get(i)));
        return topics.isEmpty() ? null : command(CoinbaseSocketChannelKeys.UNSUBSCRIBE, topics.get(topics.size() - 1));
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return command(CoinbaseSocketChannelKeys.UNSUBSCRIBE, topic);
    }

    private static String command(String type, String topic) throws IOException {
        // For a topic with no colon, indexOf gives -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        final int colon = topic.indexOf(':');
        final CoinbaseWebSocketCommand command = new CoinbaseWebSocketCommand(topic.substring(0, colon), null);
        command.type = type;
        // Each command carries exactly the one product taken from the topic.
        command.product_ids.add(topic.substring(colon + 1));
        return AppContext.mapper.writeValueAsString(command);
    }
}
