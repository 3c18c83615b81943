package org.ng.exocharts.desktop.connectors.netty;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.util.concurrent.RateLimiter;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.MultiThreadIoEventLoopGroup;
import io.netty.channel.nio.NioIoHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.handler.codec.http.websocketx.extensions.WebSocketClientExtensionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.ScheduledFuture;
import io.reactivex.rxjava3.core.Completable;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.ng.exocharts.desktop.a_dto.enums.ChannelType;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.common.eventbus.Subscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the exchange sockets: one WebSocket over Netty (the shared event loops), driven by
 * {@link NettyFrameHandler}.
 * <ul>
 *   <li>connect and disconnect are Rx Completables; the state goes CONNECT, OPEN (handshake done),
 *       LIVE (first message), then CLOSED when the socket closes, ERROR when it fails and OFFLINE
 *       after a disconnect;</li>
 *   <li>each complete message goes to handleMessage, as a JsonNode when it parses as JSON, else as
 *       text; a pong frame goes to handlePong. The subclass decides what refreshes the last-message
 *       time (setLastMessageReceived) that its client judges silence by;</li>
 *   <li>subscriptions: the pairs a socket serves are occupied by their connectors; consumers
 *       subscribe per channel type and pair, and the first consumer of a stream topic sends the
 *       exchange's subscribe message (the last one its unsubscribe message). The topics are sent
 *       again whenever the socket opens;</li>
 *   <li>every second while open, handleTimeLoop runs on the socket's event loop;
 *       runScheduledUpdate pings a socket silent for 9 seconds.</li>
 * </ul>
 */
public abstract class NettyService {

    private static final Logger logger = LoggerFactory.getLogger(NettyService.class);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static final long PING_AFTER_SILENCE_MS = 9_000L;
    private static final long TIME_LOOP_MS = 1_000L;
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int DEFAULT_MAX_FRAME_PAYLOAD = 16 * 1024 * 1024;

    private static final Object GROUP_LOCK = new Object();
    private static EventLoopGroup group;
    private static final Set<NettyService> SERVICES = ConcurrentHashMap.newKeySet();

    protected final String url;
    protected final String exchangeName;
    protected final ConnectionStateModel connectionStateModel = new ConnectionStateModel();
    protected final ErrorRateLimiter errorRateLimiter;

    private final int maxFramePayloadLength;
    private final boolean decompressBinaryFrames;
    private final AtomicLong lastMessageReceived = new AtomicLong(0L);
    private final Set<String> occupiedPairs = ConcurrentHashMap.newKeySet();
    private final Set<String> topics = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<ChannelType, ConcurrentHashMap<String, ParallelPublisher>> channels = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<ParallelPublisher, Set<String>> publisherTopics = new ConcurrentHashMap<>();
    private final AtomicBoolean facadeDisconnected = new AtomicBoolean(false);
    private final RateLimiter controlLimiter = RateLimiter.create(4.0);
    private volatile Channel channel;
    private volatile ScheduledFuture<?> timeLoop;

    /**
     * @param url                    the socket address, ws:// or wss://
     * @param maxFramePayloadLength  largest frame accepted, 0 for 16 MiB
     * @param exchangeName           name used in the logs
     * @param decompressBinaryFrames inflate binary frames before handing them on
     */
    public NettyService(String url, int maxFramePayloadLength, String exchangeName, boolean decompressBinaryFrames) {
        this.url = url;
        this.maxFramePayloadLength = maxFramePayloadLength > 0 ? maxFramePayloadLength : DEFAULT_MAX_FRAME_PAYLOAD;
        this.exchangeName = exchangeName;
        this.decompressBinaryFrames = decompressBinaryFrames;
        this.errorRateLimiter = new ErrorRateLimiter(exchangeName);
    }

    // ---------------------------------------------------------------- hooks

    protected abstract void subscribeEvents(Consumer<Boolean> stateConsumer);

    protected abstract void handleTimeLoop();

    protected abstract void handleMessage(JsonNode message);

    protected abstract void handleMessage(String message);

    protected abstract void handlePong(String pong);

    protected abstract WebSocketClientExtensionHandler getWebSocketClientExtensionHandler();

    protected abstract String getSubscribeMessage(ArrayList<String> topics) throws IOException;

    protected abstract String getSubscribeMessage(String topic) throws IOException;

    protected abstract String getUnsubscribeMessage(ArrayList<String> topics) throws IOException;

    protected abstract String getUnsubscribeMessage(String topic) throws IOException;

    /**
     * Extra headers of the handshake request; none by default.
     */
    protected DefaultHttpHeaders getCustomHeaders() {
        return new DefaultHttpHeaders();
    }

    /**
     * The exchange's name of the stream of one channel of a pair; "channel.pair" by default.
     */
    protected String topicOf(String pair, String channelName) {
        return channelName + "." + pair;
    }

    // ---------------------------------------------------------------- connection

    /**
     * Opens the socket; completes once the WebSocket handshake is done and fails if it cannot be.
     */
    public Completable connect() {
        return Completable.create(emitter -> {
            final URI uri = new URI(url);
            final String scheme = uri.getScheme() == null ? "ws" : uri.getScheme();
            final boolean ssl = "wss".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            final String host = uri.getHost();
            final int port = uri.getPort() != -1 ? uri.getPort() : (ssl ? 443 : 80);
            final SslContext sslContext = ssl ? SslContextBuilder.forClient().build() : null;
            final WebSocketClientExtensionHandler extensions = getWebSocketClientExtensionHandler();
            final WebSocketClientHandshaker handshaker = WebSocketClientHandshakerFactory.newHandshaker(
                    uri, WebSocketVersion.V13, null, extensions != null, getCustomHeaders(), maxFramePayloadLength);
            final NettyFrameHandler frameHandler = new NettyFrameHandler(handshaker, this::onFrameMessage, decompressBinaryFrames);
            frameHandler.setObjId(objId(this));

            connectionStateModel.setState(ConnectionStateModel.State.CONNECT);
            SERVICES.add(this);
            final Bootstrap bootstrap = new Bootstrap()
                    .group(sharedGroup())
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ChannelPipeline pipeline = ch.pipeline();
                            if (sslContext != null) pipeline.addLast(sslContext.newHandler(ch.alloc(), host, port));
                            pipeline.addLast(new HttpClientCodec());
                            pipeline.addLast(new HttpObjectAggregator(65536));
                            if (extensions != null) pipeline.addLast(extensions);
                            pipeline.addLast(frameHandler);
                        }
                    });
            bootstrap.connect(host, port).addListener((ChannelFutureListener) connected -> {
                if (!connected.isSuccess()) {
                    connectionStateModel.setState(ConnectionStateModel.State.ERROR);
                    emitter.tryOnError(connected.cause());
                    return;
                }
                final Channel ch = connected.channel();
                channel = ch;
                ch.closeFuture().addListener(closed -> onClosed(ch));
                frameHandler.handshakeFuture().addListener(handshake -> {
                    if (handshake.isSuccess()) {
                        onOpen(ch);
                        emitter.onComplete();
                    } else {
                        connectionStateModel.setState(ConnectionStateModel.State.ERROR);
                        ch.close();
                        emitter.tryOnError(handshake.cause());
                    }
                });
            });
        });
    }

    /**
     * Closes the socket (a close frame first); completes when it is closed. The state becomes
     * OFFLINE, so the socket's close is not reported as a failure.
     */
    public Completable disconnect() {
        return Completable.create(emitter -> {
            final Channel ch = channel;
            connectionStateModel.setState(ConnectionStateModel.State.OFFLINE);
            stopTimeLoop();
            if (ch == null || !ch.isOpen()) {
                SERVICES.remove(this);
                emitter.onComplete();
                return;
            }
            ch.writeAndFlush(new CloseWebSocketFrame());
            ch.close().addListener(closed -> {
                SERVICES.remove(this);
                emitter.onComplete();
            });
        });
    }

    public boolean isOpen() {
        final Channel ch = channel;
        final ConnectionStateModel.State state = connectionStateModel.getState();
        return ch != null && ch.isActive()
                && (state == ConnectionStateModel.State.OPEN || state == ConnectionStateModel.State.LIVE);
    }

    public ConnectionStateModel.State getState() {
        return connectionStateModel.getState();
    }

    public long getLastMessageReceived() {
        return lastMessageReceived.get();
    }

    public void setLastMessageReceived() {
        lastMessageReceived.set(System.currentTimeMillis());
    }

    /**
     * Marks the socket as given up by its client, which then drops it.
     */
    public void disconnectFacade() {
        facadeDisconnected.set(true);
    }

    public boolean isFacadeDisconnected() {
        return facadeDisconnected.get();
    }

    /**
     * Sends a ping frame when the socket is open.
     */
    public void sendPingFrame() {
        final Channel ch = channel;
        if (ch != null && ch.isActive()) ch.writeAndFlush(new PingWebSocketFrame());
    }

    public void sendPing() {
        sendPingFrame();
    }

    /**
     * One scheduler pass of the socket: a ping when nothing came for PING_AFTER_SILENCE_MS.
     */
    public void runScheduledUpdate() {
        if (isOpen() && System.currentTimeMillis() - getLastMessageReceived() >= PING_AFTER_SILENCE_MS) {
            sendPing();
        }
    }

    /**
     * Sends a text frame; false when the socket is not open.
     */
    protected boolean send(String text) {
        final Channel ch = channel;
        if (text == null || ch == null || !ch.isActive()) return false;
        ch.writeAndFlush(new TextWebSocketFrame(text));
        return true;
    }

    // ---------------------------------------------------------------- subscriptions

    /**
     * Claims a pair for this socket.
     */
    public void occupySubscription(String pair) {
        occupiedPairs.add(pair);
    }

    public void deOccupySubscription(String pair) {
        occupiedPairs.remove(pair);
    }

    public boolean hasPair(String pair) {
        return occupiedPairs.contains(pair);
    }

    /**
     * Number of pairs this socket serves.
     */
    public long getNumberOfSubscriptions() {
        return occupiedPairs.size();
    }

    /**
     * Subscribes a consumer to one channel of a pair; the first consumer of the channel's topic
     * subscribes the topic at the exchange.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends AnyWebSocketMessage> void subscribeGenericChannel(String pair, Subscriber<T> consumer, String channelName, ChannelType channelType) {
        final ParallelPublisher<T> publisher = channels.computeIfAbsent(channelType, t -> new ConcurrentHashMap<>())
                .computeIfAbsent(pair, ParallelPublisher::new);
        publisher.subscribe(consumer);
        final String topic = topicOf(pair, channelName);
        if (topic != null) publisherTopics.computeIfAbsent(publisher, p -> ConcurrentHashMap.newKeySet()).add(topic);
        if (topic != null && topics.add(topic) && isOpen()) {
            sendControl(() -> getSubscribeMessage(topic));
        }
    }

    /**
     * Unsubscribes a consumer; the last one unsubscribes every topic subscribed through the channel
     * (one channel type may carry several, like Bybit's book depths) at the exchange unless the socket
     * is being dropped anyway (dropping). A pair left with no channel is released.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends AnyWebSocketMessage> void unSubscribeGenericChannel(String pair, Subscriber<T> consumer, String channelName, boolean dropping, ChannelType channelType) {
        final ConcurrentHashMap<String, ParallelPublisher> byPair = channels.get(channelType);
        final ParallelPublisher<T> publisher = byPair == null ? null : byPair.get(pair);
        if (publisher != null) {
            publisher.unSubscribe(consumer);
            if (publisher.getSubscribersCount() == 0) {
                byPair.remove(pair, publisher);
                for (String topic : publisherTopics.getOrDefault(publisher, Set.of())) {
                    if (topics.remove(topic) && !dropping && isOpen()) sendControl(() -> getUnsubscribeMessage(topic));
                }
                publisherTopics.remove(publisher);
            }
        }
        for (ConcurrentHashMap<String, ParallelPublisher> other : channels.values()) {
            if (other.containsKey(pair)) return;
        }
        deOccupySubscription(pair);
    }

    /**
     * The publisher of one channel of a pair, null when nobody subscribed to it.
     */
    protected ParallelPublisher channelPublisher(ChannelType channelType, String pair) {
        final ConcurrentHashMap<String, ParallelPublisher> byPair = channels.get(channelType);
        return byPair == null || pair == null ? null : byPair.get(pair);
    }

    /**
     * The publishers of one channel type, for every pair.
     */
    protected Collection<ParallelPublisher> channelPublishers(ChannelType channelType) {
        final ConcurrentHashMap<String, ParallelPublisher> byPair = channels.get(channelType);
        return byPair == null ? List.of() : byPair.values();
    }

    private interface MessageBuilder {
        String build() throws IOException;
    }

    private void sendControl(MessageBuilder builder) {
        try {
            final String message = builder.build();
            if (message == null) return;
            controlLimiter.acquire();
            send(message);
        } catch (IOException e) {
            errorRateLimiter.logErrorWithException(logger, "control", "{}: control message failed", e, exchangeName);
        }
    }

    // ---------------------------------------------------------------- events

    private void onOpen(Channel ch) {
        facadeDisconnected.set(false);
        // an open socket counts from now when its client judges silence
        setLastMessageReceived();
        connectionStateModel.setState(ConnectionStateModel.State.OPEN);
        errorRateLimiter.resetOnSuccess();
        if (!topics.isEmpty()) {
            final ArrayList<String> all = new ArrayList<>(topics);
            try {
                send(getSubscribeMessage(all));
            } catch (IOException e) {
                errorRateLimiter.logErrorWithException(logger, "subscribe", "{}: subscribe failed", e, exchangeName);
            }
        }
        timeLoop = ch.eventLoop().scheduleAtFixedRate(() -> {
            try {
                handleTimeLoop();
            } catch (Exception e) {
                errorRateLimiter.logErrorWithException(logger, "timeloop", "{}: time loop failed", e, exchangeName);
            }
        }, TIME_LOOP_MS, TIME_LOOP_MS, TimeUnit.MILLISECONDS);
    }

    private void onClosed(Channel ch) {
        if (channel != ch) return;
        channel = null;
        stopTimeLoop();
        if (connectionStateModel.getState() != ConnectionStateModel.State.OFFLINE
                && connectionStateModel.getState() != ConnectionStateModel.State.ERROR) {
            connectionStateModel.setState(ConnectionStateModel.State.CLOSED);
        }
    }

    private void stopTimeLoop() {
        final ScheduledFuture<?> loop = timeLoop;
        timeLoop = null;
        if (loop != null) loop.cancel(false);
    }

    private void onFrameMessage(String message) {
        if (connectionStateModel.getState() == ConnectionStateModel.State.OPEN) {
            connectionStateModel.setState(ConnectionStateModel.State.LIVE);
        }
        try {
            if (NettyFrameHandler.PONG.equals(message)) {
                handlePong(message);
                return;
            }
            final String trimmed = message.stripLeading();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                final JsonNode node;
                try {
                    node = MAPPER.readTree(trimmed);
                } catch (JsonProcessingException e) {
                    handleMessage(message);
                    return;
                }
                handleMessage(node);
            } else {
                handleMessage(message);
            }
        } catch (Exception e) {
            errorRateLimiter.logErrorWithException(logger, "message", "{}: message handling failed", e, exchangeName);
        }
    }

    // ---------------------------------------------------------------- shared

    private static EventLoopGroup sharedGroup() {
        synchronized (GROUP_LOCK) {
            if (group == null || group.isShuttingDown()) {
                group = new MultiThreadIoEventLoopGroup(2, new DefaultThreadFactory("exo-ws", true), NioIoHandler.newFactory());
            }
            return group;
        }
    }

    /**
     * A short id of an object for the logs.
     */
    public static String objId(Object object) {
        if (object == null) return "null";
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    /**
     * Closes every socket and stops the shared event loops; called once at shutdown.
     */
    public static void shutdownSharedResources() {
        for (NettyService service : new ArrayList<>(SERVICES)) {
            try {
                service.disconnect().blockingAwait(1, TimeUnit.SECONDS);
            } catch (Exception e) {
                logger.warn("{}: close at shutdown failed: {}", objId(service), e.getMessage());
            }
        }
        SERVICES.clear();
        synchronized (GROUP_LOCK) {
            if (group != null) {
                group.shutdownGracefully(0, 2, TimeUnit.SECONDS).awaitUninterruptibly(3, TimeUnit.SECONDS);
                group = null;
            }
        }
    }
}
