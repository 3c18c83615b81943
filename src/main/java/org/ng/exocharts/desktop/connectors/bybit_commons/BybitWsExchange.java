package org.ng.exocharts.desktop.connectors.bybit_commons;

import com.fasterxml.jackson.databind.JsonNode;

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
 * One Bybit v5 public socket, of the inverse, linear (USDT) or spot market. Topics are
 * {@code <channel>.<symbol>} and are (un)subscribed with {@code {"op":"subscribe"|"unsubscribe",
 * "args":[topics]}}, at most maxArgsPerRequest topics a request (10 on spot, Bybit's limit there).
 * Frames are {@code {"topic":..,"type":"snapshot"|"delta","ts":..,"data":..}}:
 * <ul>
 *   <li>publicTrade: data is a list of {@code {T,s,S,v,p}}, each an ExoTrade on the TRADE channel
 *       (side "Buy"/"Sell" as sent);</li>
 *   <li>liquidation (contracts only): data is {@code {updatedTime,symbol,side,size,price}}, an
 *       ExoTrade on the REKT channel;</li>
 *   <li>tickers (contracts only): data {@code {symbol,openInterest,..}} with openInterest present,
 *       an ExoInstrument on the INSTRUMENT channel;</li>
 *   <li>orderbook.N: data {@code {s,b:[[p,q]..],a:[[p,q]..],u,seq}}, an ExoOrderBook (snapshot when
 *       the type is "snapshot") on ORDER_BOOK_TRADE for N = 1, else on ORDER_BOOK.</li>
 * </ul>
 * A JSON ping ({"op":"ping"}) goes out every 20 seconds and after 9 silent seconds; its pong, like
 * every message, refreshes the last-message time the client judges silence by.
 */
public abstract class BybitWsExchange extends NettyService {

    private static final String PING = "{\"op\":\"ping\"}";
    private static final long PING_INTERVAL_MS = 20_000L;

    private final int maxArgsPerRequest;
    private volatile long lastPingSent = 0L;

    protected BybitWsExchange(String url, String exchangeName, int maxArgsPerRequest) {
        super(url, 0, exchangeName, false);
        this.maxArgsPerRequest = maxArgsPerRequest;
    }

    /**
     * The consumer learns, once, that the socket closed (false) or failed (true).
     */
    @Override
    protected void subscribeEvents(Consumer<Boolean> stateConsumer) {
        connectionStateModel.stateObservable()
                .filter(state -> state == ConnectionStateModel.State.CLOSED || state == ConnectionStateModel.State.ERROR)
                .firstElement()
                .subscribe(state -> stateConsumer.accept(state == ConnectionStateModel.State.ERROR));
    }

    /**
     * Heartbeat: every trade publisher gets a null each second; the JSON ping Bybit asks for goes
     * out every 20 seconds.
     */
    @Override
    protected void handleTimeLoop() {
        for (ParallelPublisher publisher : channelPublishers(ChannelType.TRADE)) {
            publisher.publish(null);
        }
        if (System.currentTimeMillis() - lastPingSent >= PING_INTERVAL_MS) {
            sendPing();
        }
    }

    @Override
    public void sendPing() {
        lastPingSent = System.currentTimeMillis();
        send(PING);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(JsonNode message) {
        setLastMessageReceived();
        final String topic = message.path("topic").asText("");
        if (topic.isEmpty()) {
            handleReply(message);
            return;
        }
        final JsonNode data = message.path("data");
        if (topic.startsWith(BybitWsChannels._trade + ".")) {
            for (JsonNode item : data) {
                ExoTrade trade = new ExoTrade();
                trade.symbol = item.path("s").asText();
                trade.side = item.path("S").asText();
                trade.price = item.path("p").asDouble();
                trade.size = item.path("v").asDouble();
                trade.timestamp = item.path("T").asLong();
                ParallelPublisher publisher = channelPublisher(ChannelType.TRADE, trade.symbol);
                if (publisher != null) publisher.publish(trade);
            }
        } else if (topic.startsWith(BybitWsChannels._liquidation + ".")) {
            ExoTrade rekt = new ExoTrade();
            rekt.symbol = data.path("symbol").asText();
            rekt.side = data.path("side").asText();
            rekt.price = data.path("price").asDouble();
            rekt.size = data.path("size").asDouble();
            rekt.timestamp = data.path("updatedTime").asLong();
            ParallelPublisher publisher = channelPublisher(ChannelType.REKT, rekt.symbol);
            if (publisher != null) publisher.publish(rekt);
        } else if (topic.startsWith(BybitWsChannels._instrument + ".")) {
            // deltas carry only the fields that changed
            if (!data.has("openInterest")) return;
            ExoInstrument instrument = new ExoInstrument();
            instrument.topic = topic;
            instrument.type = message.path("type").asText();
            instrument.symbol = data.path("symbol").asText();
            instrument.openInterest = data.path("openInterest").asDouble();
            ParallelPublisher publisher = channelPublisher(ChannelType.INSTRUMENT, instrument.symbol);
            if (publisher != null) publisher.publish(instrument);
        } else if (topic.startsWith("orderbook.")) {
            ExoOrderBook book = new ExoOrderBook();
            book.symbol = data.path("s").asText();
            book.snapshot = "snapshot".equals(message.path("type").asText());
            book.snapshotDepth = depthOf(topic);
            book.timestamp = message.path("ts").asLong();
            levels(data.path("b"), book.bids);
            levels(data.path("a"), book.asks);
            ChannelType channelType = book.snapshotDepth == 1 ? ChannelType.ORDER_BOOK_TRADE : ChannelType.ORDER_BOOK;
            ParallelPublisher publisher = channelPublisher(channelType, book.symbol);
            if (publisher != null) publisher.publish(book);
        }
    }

    /**
     * Replies to requests: pongs ({"op":"pong"}, or {"op":"ping","ret_msg":"pong"}) and
     * acknowledgements ({"success":..,"ret_msg":..,"op":"subscribe"}); a refused request is logged.
     */
    private void handleReply(JsonNode message) {
        final String op = message.path("op").asText("");
        if ("pong".equals(op) || ("ping".equals(op) && "pong".equals(message.path("ret_msg").asText()))) {
            handlePong(op);
            return;
        }
        if (message.has("success") && !message.path("success").asBoolean()) {
            AppLogger2.log.warn(exchangeName + " " + objId(this) + " request refused: " + message);
        }
    }

    /**
     * The N of an orderbook.N.SYMBOL topic.
     */
    private static int depthOf(String topic) {
        final int first = topic.indexOf('.');
        final int second = topic.indexOf('.', first + 1);
        try {
            return Integer.parseInt(topic.substring(first + 1, second));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * [[price, size], ..] as strings, flattened into price, size, price, size, ..
     */
    private static void levels(JsonNode levels, List<Double> into) {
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
        return batched(WebSocketOperationKeys._subscribe, topics);
    }

    @Override
    protected String getSubscribeMessage(String topic) throws IOException {
        return command(WebSocketOperationKeys._subscribe, List.of(topic));
    }

    @Override
    protected String getUnsubscribeMessage(ArrayList<String> topics) throws IOException {
        return batched(WebSocketOperationKeys._unsubscribe, topics);
    }

    @Override
    protected String getUnsubscribeMessage(String topic) throws IOException {
        return command(WebSocketOperationKeys._unsubscribe, List.of(topic));
    }

    /**
     * All topics of a (re)opened socket: the batches of maxArgsPerRequest before the last are sent
     * here, the last one is returned to be sent.
     */
    private String batched(String op, ArrayList<String> topics) throws IOException {
        int from = 0;
        while (topics.size() - from > maxArgsPerRequest) {
            send(command(op, topics.subList(from, from + maxArgsPerRequest)));
            from += maxArgsPerRequest;
        }
        return command(op, topics.subList(from, topics.size()));
    }

    private static String command(String op, List<String> topics) throws IOException {
        BybitWSCommand command = new BybitWSCommand();
        command.op = op;
        command.args = new ArrayList<>(topics);
        return AppContext.mapper.writeValueAsString(command);
    }
}
