package org.ng.exocharts.desktop.connectors.binance_commons;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.market.ExoOrderBook;
import org.ng.exocharts.desktop.connectors.common.market.ExoTrade;
import org.ng.exocharts.desktop.connectors.netty.ConnectionStateModel;
import org.ng.exocharts.desktop.connectors.netty.NettyService;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * One Binance market-data socket (raw streams at .../ws), spot or futures. Streams are named
 * {@code <symbol lower case>@<channel>} and (un)subscribed with
 * {@code {"method":"SUBSCRIBE"|"UNSUBSCRIBE","params":[streams],"id":n}}, built by the subclass from
 * its package's WebSocketCommand. aggTrade events go to the TRADE channel as ExoTrade (side "Sell"
 * when the buyer was the maker), depthUpdate events to the ORDER_BOOK channel as DepthEvent, and
 * the futures' forceOrder (liquidation) events to the REKT channel as ExoTrade (side "Sell" for a
 * sell order). Combined-stream frames ({"stream":..,"data":..}) are unwrapped. Every message and
 * pong refreshes the last-message time the client judges silence by.
 */
public abstract class BinanceWsExchange extends NettyService {

    static final String CHANNEL_TRADE = "aggTrade";
    static final String CHANNEL_DEPTH = "depth@100ms";
    static final String CHANNEL_REKT = "forceOrder";

    private static final AtomicInteger REQUEST_ID = new AtomicInteger();

    /**
     * A diff of the book with Binance's update ids: U (first), u (final) and, on futures, pu (the
     * final id of the previous diff).
     */
    static final class DepthEvent extends ExoOrderBook {
        long firstUpdateId;
        long finalUpdateId;
        long prevFinalUpdateId;
    }

    protected BinanceWsExchange(String url, String exchangeName) {
        super(url, 0, exchangeName, false);
    }

    /**
     * The request the exchange sends: its package's WebSocketCommand with these fields.
     */
    protected abstract Object command(String method, ArrayList<String> params, Integer id);

    @Override
    protected String topicOf(String pair, String channelName) {
        return pair.toLowerCase(Locale.ROOT) + "@" + channelName;
    }

    /**
     * The consumer learns, once, that the socket closed (false) or failed (true).
     */
    @Override
    public void subscribeEvents(Consumer<Boolean> stateConsumer) {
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
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        setLastMessageReceived();
        final JsonNode data = message.has("stream") && message.has("data") ? message.get("data") : message;
        final String type = data.path("e").asText("");
        switch (type) {
            case "aggTrade", "trade" -> {
                ExoTrade trade = new ExoTrade();
                trade.symbol = data.path("s").asText();
                trade.price = data.path("p").asDouble();
                trade.size = data.path("q").asDouble();
                trade.timestamp = data.path("T").asLong();
                trade.side = data.path("m").asBoolean() ? "Sell" : "Buy";
                ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                if (publisher != null) publisher.publish(trade);
            }
            case "depthUpdate" -> {
                DepthEvent depth = new DepthEvent();
                depth.symbol = data.path("s").asText();
                depth.snapshot = false;
                depth.timestamp = data.path("E").asLong();
                depth.firstUpdateId = data.path("U").asLong();
                depth.finalUpdateId = data.path("u").asLong();
                depth.prevFinalUpdateId = data.path("pu").asLong();
                levels(data.path("b"), depth.bids);
                levels(data.path("a"), depth.asks);
                ParallelPublisher publisher = channelPublisher(ChannelType.ORDER_BOOK, depth.symbol);
                if (publisher != null) publisher.publish(depth);
            }
            case "forceOrder" -> {
                JsonNode order = data.path("o");
                ExoTrade rekt = new ExoTrade();
                rekt.symbol = order.path("s").asText();
                double averagePrice = order.path("ap").asDouble();
                double filled = order.path("z").asDouble();
                rekt.price = averagePrice > 0 ? averagePrice : order.path("p").asDouble();
                rekt.size = filled > 0 ? filled : order.path("q").asDouble();
                rekt.timestamp = order.path("T").asLong();
                rekt.side = "SELL".equalsIgnoreCase(order.path("S").asText()) ? "Sell" : "Buy";
                ParallelPublisher publisher = channelPublisher(ChannelType.REKT, rekt.symbol);
                if (publisher != null) publisher.publish(rekt);
            }
            default -> {
                if (data.has("code")) {
                    AppLogger2.log.warn(exchangeName + " " + objId(this) + " error: " + data);
                }
                // {"result":null,"id":n} acknowledges a (un)subscribe
            }
        }
    }

    static void levels(JsonNode levels, List<Double> into) {
        for (JsonNode level : levels) {
            into.add(level.path(0).asDouble());
            into.add(level.path(1).asDouble());
        }
    }

    @Override
    protected void handleMessage(String message) {
        setLastMessageReceived();
        AppLogger2.log.debug(exchangeName + " " + objId(this) + " text: " + message);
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
        return command("SUBSCRIBE", topics);
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return command("SUBSCRIBE", List.of(topic));
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        return command("UNSUBSCRIBE", topics);
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return command("UNSUBSCRIBE", List.of(topic));
    }

    private String command(String method, List<String> topics) throws IOException {
        return AppContext.mapper.writeValueAsString(command(method, new ArrayList<>(topics), REQUEST_ID.incrementAndGet()));
    }
}
