package org.ng.exocharts.desktop.stubs.exchange;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.MultiThreadIoEventLoopGroup;
import io.netty.channel.nio.NioIoHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LOCAL REPLACEMENT EXCHANGE, NOT A REAL ONE. The exchanges the program streams from cannot be
 * reached from here, so this small exchange runs on 127.0.0.1 and speaks the public market-data
 * protocols the program's connectors parse: Binance spot (and Binance.US), Binance USDT-M and
 * COIN-M futures, Bybit v5 public (inverse, linear, spot), OKX v5, Bitget v2 (futures, spot),
 * BitMEX, Coinbase Advanced Trade, WOO X and Hyperliquid. It keeps its own order book and
 * trade list per symbol, fed from a file or stream of orders and trades (or the Java calls below),
 * and sends the messages that follow from them; nothing is canned. One book and one trade list per
 * symbol serve every protocol: BTCUSDT on Binance spot and on Bybit linear is the same market.
 *
 * <h2>Feed format</h2>
 * One command a line; blank lines and lines starting with # are skipped. Numbers are plain
 * decimals and keep their digits on the wire.
 * <pre>
 * pair  SYMBOL TICK [PAIRTYPE]            declare a symbol, its tick size (and a PairType name)
 * order SYMBOL bid|ask PRICE QUANTITY     set the total quantity resting at a level (0 removes it)
 * trade SYMBOL buy|sell PRICE QUANTITY [TIME_MS]   a trade; the side is the taker's (sell = hit bid)
 * liq   SYMBOL buy|sell PRICE QUANTITY [TIME_MS]   a forced liquidation order (sell = a long closed)
 * oi    SYMBOL OPEN_INTEREST              set the open interest
 * key   APIKEY SECRET                     open a Bybit account reached with this API key and secret
 * balance APIKEY COIN AMOUNT              set the balance of a coin of the key's account
 * position APIKEY SYMBOL Buy|Sell SIZE ENTRY_PRICE   the key's account's linear position
 * sleep MS                                pause the feed
 * repeat                                  (in a file) play the file again from its first line
 * </pre>
 * For example {@code order BTCUSDT bid 64999 1.5}, {@code trade BTCUSDT sell 65000.5 0.01}. A
 * symbol first named by order/trade/liq/oi gets tick 0.01. Trades do not touch the book and
 * liquidations are not trades: a feed gives each what it wants seen. Times default to now.
 * A balance or position line names a key given by a key line before it; a size of 0 closes.
 * The same commands are Java calls: {@link #pair}, {@link #order}, {@link #trade},
 * {@link #liquidation}, {@link #openInterest}, {@link #bybitKey}, {@link BybitPrivateAccount#balance},
 * {@link #bybitPosition}, {@link #feed(String)}, {@link #play(Path)};
 * {@link #batch} makes several changes one step (one Binance diff).
 *
 * <h2>What is served</h2>
 * One port for everything (given, or chosen at start), HTTP and WebSocket:
 * <ul>
 *   <li>Binance, WebSocket {@code /<market>/ws} (raw streams, also {@code /<market>/ws/<stream>/...})
 *       and {@code /<market>/stream?streams=a/b} (combined), market = binance_spot, binance_usa,
 *       binance_linear_usdtm, binance_inverse_coinm. {@code {"method":"SUBSCRIBE"|"UNSUBSCRIBE"|
 *       "LIST_SUBSCRIPTIONS","params":[..],"id":n}} answered {@code {"result":..,"id":n}} (an
 *       unknown stream: {@code {"error":{"code":2,..},"id":n}}). Streams {@code <symbol>@aggTrade},
 *       {@code @trade}, {@code @depth} (spot 1000 ms, futures 250 ms), {@code @depth@100ms},
 *       {@code @depth@250ms}/{@code @500ms} (futures), {@code @depth@1000ms} (spot) and, on
 *       futures, {@code @forceOrder}. A depth stream sends the levels changed since its last
 *       diff, with U (first id), u (last id) and, on futures, pu (the previous diff's u); the ids
 *       are the book's update ids, so they continue the REST snapshot's lastUpdateId. Pings are
 *       answered with pongs.</li>
 *   <li>Binance REST under {@code /api/v3} (spot), {@code /fapi/v1}, {@code /dapi/v1}:
 *       {@code aggTrades} (symbol, startTime, endTime, fromId, limit), {@code trades} (recent),
 *       {@code depth} (symbol, limit), and on futures {@code openInterest}.</li>
 *   <li>Bybit, WebSocket {@code /v5/public/inverse|linear|spot}: {@code {"op":"subscribe"|
 *       "unsubscribe","args":[..],"req_id":..}} answered {@code {"success":..,"ret_msg":..,
 *       "conn_id":..,"req_id":..,"op":..}}; {@code {"op":"ping"}} answered with ret_msg "pong".
 *       Topics {@code publicTrade.S}, {@code orderbook.N.S} (a snapshot of the best N levels on
 *       subscribe, then deltas keeping that view at Bybit's push periods, 10 ms for N = 1 up to
 *       200 ms for N &gt; 200; N = 1 sends snapshots only, again after 3 s without change),
 *       {@code tickers.S} (last price, index and mark price taken as the last price, open interest,
 *       best levels) and off spot {@code liquidation.S} and {@code allLiquidation.S} (Bybit names
 *       the position's side: a sell liquidation goes out as side "Buy").</li>
 *   <li>Bybit REST: {@code /v5/market/recent-trade} (newest first), {@code /v5/market/orderbook} and
 *       {@code /v5/market/instruments-info} (without a symbol, spot lists every symbol).</li>
 *   <li>OKX, Bitget (futures and spot), BitMEX, Coinbase, WOO X and Hyperliquid, WebSocket
 *       {@code /<market>/ws} (and any path below it; WOO X puts its application id there), each in
 *       its exchange's protocol: trades, book snapshot and changes, open interest, pings (see
 *       {@link StreamSession} and the session of each). REST: OKX {@code /api/v5/market/trades},
 *       BitMEX {@code /api/v1/trade}, Coinbase {@code /api/v3/brokerage/market/products/P/ticker}
 *       (the recent trades).</li>
 *   <li>The pair list the program loads from its data server: {@code /data/<path>/t.txt}, a JSON
 *       array of every symbol (symbol, pair, tickSize, underlying, quoteCurrency[, pairType]).</li>
 * </ul>
 *
 * <h2>Use</h2>
 * {@code main [--port N] [FEED_FILE | -]} starts it, prints the settings to give the program
 * ({@code -Dexo.<exchange>.rest/.ws}, {@code -Dexo.data.base}), plays the feed (stdin with - or
 * no file) and serves until stopped. A test calls {@link #start(int)} (0 = any free port) and
 * {@link #applySettings()}. For tests it can also silence its open sockets
 * ({@link #silenceOpenConnections()}), hold REST answers ({@link #holdRest}) and tell what is
 * subscribed ({@link #subscriptions}).
 */
public final class LocalExchange implements AutoCloseable {

    /**
     * Period of the pushes at intervals (book diffs, tickers).
     */
    static final long TICK_MS = 10L;

    static final ObjectMapper JSON = new ObjectMapper();

    private static final BigDecimal DEFAULT_TICK = new BigDecimal("0.01");
    private static final String[] QUOTES = {"FDUSD", "USDT", "USDC", "BUSD", "USD", "BTC", "ETH", "BNB", "EUR"};

    /**
     * The markets served, named as the program's exchanges (the settings' names).
     */
    public enum Market {
        binance_spot(Protocol.BINANCE_SPOT, null),
        binance_usa(Protocol.BINANCE_SPOT, null),
        binance_linear_usdtm(Protocol.BINANCE_FUTURES, null),
        binance_inverse_coinm(Protocol.BINANCE_FUTURES, null),
        bybit(Protocol.BYBIT, "inverse"),
        bybit_USDT(Protocol.BYBIT, "linear"),
        bybitspot(Protocol.BYBIT, "spot"),
        okx(Protocol.OKX, null),
        bitget_futs(Protocol.BITGET, "USDT-FUTURES"),
        bitget_spot(Protocol.BITGET, "SPOT"),
        bitmex(Protocol.BITMEX, null),
        coinbase(Protocol.COINBASE, null),
        woox(Protocol.WOOX, null),
        hyperliquid(Protocol.HYPERLIQUID, null);

        final Protocol protocol;
        final String category;

        Market(Protocol protocol, String category) {
            this.protocol = protocol;
            this.category = category;
        }

        /**
         * The WebSocket path of the market.
         */
        public String wsPath() {
            return protocol == Protocol.BYBIT ? "/v5/public/" + category : "/" + name() + "/ws";
        }

        /**
         * Whether the market speaks a protocol whose socket names its streams by subscription only
         * (any path below wsPath opens it: WOO X puts its application id there).
         */
        boolean topicProtocol() {
            return protocol != Protocol.BINANCE_SPOT && protocol != Protocol.BINANCE_FUTURES && protocol != Protocol.BYBIT;
        }
    }

    enum Protocol { BINANCE_SPOT, BINANCE_FUTURES, BYBIT, OKX, BITGET, BITMEX, COINBASE, WOOX, HYPERLIQUID }

    /**
     * A trade or, with liquidation set, a forced liquidation order. sell is the taker's side (for a
     * liquidation the order's side).
     */
    public record Trade(long id, long aggId, String symbol, boolean sell, BigDecimal price, BigDecimal quantity,
                        long time, boolean liquidation) { }

    /**
     * An HTTP answer: status and JSON body.
     */
    record Reply(int status, String body) { }

    final Object lock = new Object();
    private final TreeMap<String, SymbolMarket> symbols = new TreeMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private final List<String> restRequests = new ArrayList<>();
    private final List<Runnable> parkedReplies = new ArrayList<>();
    private final AtomicInteger connectionsOpened = new AtomicInteger();
    private String heldPath;

    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private Channel serverChannel;
    private ScheduledExecutorService ticker;
    private int port;

    private LocalExchange() { }

    /**
     * Starts an exchange on 127.0.0.1 at the port, 0 for one chosen now.
     */
    public static LocalExchange start(int port) throws InterruptedException {
        LocalExchange exchange = new LocalExchange();
        exchange.bind(port);
        return exchange;
    }

    private void bind(int wantedPort) throws InterruptedException {
        bossGroup = new MultiThreadIoEventLoopGroup(1, new DefaultThreadFactory("local-exchange-accept", true), NioIoHandler.newFactory());
        workerGroup = new MultiThreadIoEventLoopGroup(2, new DefaultThreadFactory("local-exchange-io", true), NioIoHandler.newFactory());
        final ServerBootstrap bootstrap = new ServerBootstrap()
                .group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec());
                        ch.pipeline().addLast(new HttpObjectAggregator(1 << 20));
                        ch.pipeline().addLast(new WireHandler(LocalExchange.this));
                    }
                });
        serverChannel = bootstrap.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort)).sync().channel();
        port = ((InetSocketAddress) serverChannel.localAddress()).getPort();
        ticker = Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("local-exchange-tick", true));
        ticker.scheduleAtFixedRate(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops serving and closes every socket.
     */
    @Override
    public void close() {
        if (ticker != null) ticker.shutdownNow();
        if (serverChannel != null) serverChannel.close().awaitUninterruptibly(2, TimeUnit.SECONDS);
        if (workerGroup != null) workerGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly(3, TimeUnit.SECONDS);
        if (bossGroup != null) bossGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly(3, TimeUnit.SECONDS);
    }

    // ------------------------------------------------------------------ addresses and settings

    public int port() {
        return port;
    }

    /**
     * The REST base of every market.
     */
    public String restBase() {
        return "http://127.0.0.1:" + port;
    }

    public String wsUrl(Market market) {
        return "ws://127.0.0.1:" + port + market.wsPath();
    }

    /**
     * The data server base (the pair lists).
     */
    public String dataBase() {
        return restBase() + "/data";
    }

    /**
     * The system properties that point the program at this exchange, in order.
     */
    public Map<String, String> settings() {
        final LinkedHashMap<String, String> settings = new LinkedHashMap<>();
        settings.put("exo.data.base", dataBase());
        for (Market market : Market.values()) {
            settings.put("exo." + market.name() + ".rest", restBase());
            settings.put("exo." + market.name() + ".ws", wsUrl(market));
        }
        settings.put("exo.bybit.private.rest", restBase());
        settings.put("exo.bybit.private.ws", "ws://127.0.0.1:" + port + "/v5/private");
        settings.put("exo.bybit.trade.ws", "ws://127.0.0.1:" + port + "/v5/trade");
        return settings;
    }

    /**
     * Sets {@link #settings()} as system properties of this JVM.
     */
    public LocalExchange applySettings() {
        settings().forEach(System::setProperty);
        return this;
    }

    // ------------------------------------------------------------------ the feed, as calls

    /**
     * Declares a symbol with its tick size (and the program's PairType name, or null).
     */
    public void pair(String symbol, String tickSize, String pairType) {
        synchronized (lock) {
            SymbolMarket market = symbol(symbol);
            market.tickSize = new BigDecimal(tickSize);
            market.pairType = pairType;
        }
    }

    public void pair(String symbol, String tickSize) {
        pair(symbol, tickSize, null);
    }

    /**
     * Sets the quantity resting at a level; side bid|ask (buy|sell also), quantity 0 removes it.
     */
    public void order(String symbol, String side, double price, double quantity) {
        order(symbol, side, BigDecimal.valueOf(price), BigDecimal.valueOf(quantity));
    }

    public Trade trade(String symbol, String side, double price, double quantity) {
        return trade(symbol, side, BigDecimal.valueOf(price), BigDecimal.valueOf(quantity), System.currentTimeMillis());
    }

    public Trade trade(String symbol, String side, double price, double quantity, long time) {
        return trade(symbol, side, BigDecimal.valueOf(price), BigDecimal.valueOf(quantity), time);
    }

    public Trade liquidation(String symbol, String side, double price, double quantity) {
        return liquidation(symbol, side, BigDecimal.valueOf(price), BigDecimal.valueOf(quantity), System.currentTimeMillis());
    }

    public void openInterest(String symbol, double openInterest) {
        openInterest(symbol, BigDecimal.valueOf(openInterest));
    }

    /**
     * Runs several changes as one step: no diff or ticker goes out between them.
     */
    public void batch(Runnable changes) {
        synchronized (lock) {
            changes.run();
        }
    }

    void order(String symbol, String side, BigDecimal price, BigDecimal quantity) {
        final boolean bid = bookSide(side);
        positive(price, "price");
        if (quantity.signum() < 0) throw new IllegalArgumentException("negative quantity " + quantity);
        synchronized (lock) {
            final SymbolMarket market = symbol(symbol);
            if (market.setLevel(bid, price, quantity)) {
                for (Session session : sessions) session.onLevel(market, bid, price);
            }
        }
    }

    Trade trade(String symbol, String side, BigDecimal price, BigDecimal quantity, long time) {
        final boolean sell = tradeSide(side);
        positive(price, "price");
        positive(quantity, "quantity");
        synchronized (lock) {
            final SymbolMarket market = symbol(symbol);
            final Trade trade = market.addTrade(sell, price, quantity, time);
            for (Session session : sessions) session.onTrade(market, trade);
            return trade;
        }
    }

    Trade liquidation(String symbol, String side, BigDecimal price, BigDecimal quantity, long time) {
        final boolean sell = tradeSide(side);
        positive(price, "price");
        positive(quantity, "quantity");
        synchronized (lock) {
            final SymbolMarket market = symbol(symbol);
            final Trade liquidation = new Trade(0L, 0L, market.symbol, sell, price, quantity, time, true);
            for (Session session : sessions) session.onLiquidation(market, liquidation);
            return liquidation;
        }
    }

    void openInterest(String symbol, BigDecimal openInterest) {
        if (openInterest.signum() < 0) throw new IllegalArgumentException("negative open interest " + openInterest);
        synchronized (lock) {
            final SymbolMarket market = symbol(symbol);
            market.openInterest = openInterest;
            market.openInterestTime = System.currentTimeMillis();
            for (Session session : sessions) session.onOpenInterest(market);
        }
    }

    /**
     * Applies one line of the feed format (repeat aside, which only a file can do).
     */
    public void feed(String line) throws InterruptedException {
        final String text = line == null ? "" : line.strip();
        if (text.isEmpty() || text.startsWith("#")) return;
        final String[] f = text.split("\\s+");
        try {
            switch (f[0].toLowerCase(Locale.ROOT)) {
                case "pair" -> pair(f[1], f[2], f.length > 3 ? f[3] : null);
                case "order" -> order(f[1], f[2], new BigDecimal(f[3]), new BigDecimal(f[4]));
                case "trade" -> trade(f[1], f[2], new BigDecimal(f[3]), new BigDecimal(f[4]),
                        f.length > 5 ? Long.parseLong(f[5]) : System.currentTimeMillis());
                case "liq" -> liquidation(f[1], f[2], new BigDecimal(f[3]), new BigDecimal(f[4]),
                        f.length > 5 ? Long.parseLong(f[5]) : System.currentTimeMillis());
                case "oi" -> openInterest(f[1], new BigDecimal(f[2]));
                case "key" -> bybitKey(f[1], f[2]);
                case "balance" -> feedAccount(f[1]).balance(this, f[2], Double.parseDouble(f[3]));
                case "position" -> bybitPosition(feedAccount(f[1]), f[2], f[3], Double.parseDouble(f[4]), Double.parseDouble(f[5]));
                case "sleep" -> Thread.sleep(Long.parseLong(f[1]));
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            throw new IllegalArgumentException("bad feed line: " + text, e);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("bad feed line: " + text + " (" + e.getMessage() + ")", e);
        }
    }

    /**
     * The Bybit account of a key given by a key line before.
     */
    private BybitPrivateAccount feedAccount(String apiKey) {
        final BybitPrivateAccount account = bybitAccounts.get(apiKey);
        if (account == null) throw new IllegalArgumentException("unknown key " + apiKey);
        return account;
    }

    /**
     * Plays a feed file; a repeat line starts it again from the top. A bad line is reported on
     * stderr and skipped.
     */
    public void play(Path file) throws IOException, InterruptedException {
        final List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        boolean again = true;
        while (again) {
            again = false;
            for (String line : lines) {
                if (line.strip().equalsIgnoreCase("repeat")) {
                    again = true;
                    break;
                }
                playLine(line);
            }
        }
    }

    /**
     * Plays a feed stream line by line until it ends. A bad line is reported on stderr and skipped.
     */
    public void play(BufferedReader in) throws IOException, InterruptedException {
        String line;
        while ((line = in.readLine()) != null) {
            if (line.strip().equalsIgnoreCase("repeat")) {
                System.err.println("[local exchange] repeat needs a feed file; skipped");
                continue;
            }
            playLine(line);
        }
    }

    /**
     * A bad line of a played feed is reported and skipped.
     */
    private void playLine(String line) throws InterruptedException {
        try {
            feed(line);
        } catch (IllegalArgumentException e) {
            System.err.println("[local exchange] " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ test controls

    /**
     * Every socket open now goes silent: it stays open but sends and answers nothing, pings
     * included. Sockets opened later are served as usual.
     */
    public void silenceOpenConnections() {
        synchronized (lock) {
            for (Session session : sessions) session.silent = true;
        }
    }

    /**
     * REST requests whose path ends with pathEnd get no answer until {@link #releaseRest()}; the
     * answer then follows the state at that moment.
     */
    public void holdRest(String pathEnd) {
        synchronized (lock) {
            heldPath = pathEnd;
        }
    }

    public void releaseRest() {
        final List<Runnable> replies;
        synchronized (lock) {
            heldPath = null;
            replies = new ArrayList<>(parkedReplies);
            parkedReplies.clear();
        }
        replies.forEach(Runnable::run);
    }

    /**
     * The streams or topics the market's open, not silent sockets are subscribed to.
     */
    public Set<String> subscriptions(Market market) {
        synchronized (lock) {
            final LinkedHashSet<String> topics = new LinkedHashSet<>();
            for (Session session : sessions) {
                if (session.market == market && !session.silent && session.channel.isActive()) topics.addAll(session.topics());
            }
            return topics;
        }
    }

    /**
     * WebSocket handshakes done so far.
     */
    public int connectionsOpened() {
        return connectionsOpened.get();
    }

    /**
     * The REST requests received so far, as path?query.
     */
    public List<String> restRequests() {
        synchronized (lock) {
            return new ArrayList<>(restRequests);
        }
    }

    // ------------------------------------------------------------------ for the wire

    /**
     * A symbol's market, created with the default tick on first use. Under the lock.
     */
    SymbolMarket symbol(String symbol) {
        if (symbol == null || symbol.isBlank()) throw new IllegalArgumentException("no symbol");
        return symbols.computeIfAbsent(symbol.toUpperCase(Locale.ROOT), s -> new SymbolMarket(s, DEFAULT_TICK));
    }

    /**
     * A symbol's market if it exists. Under the lock.
     */
    SymbolMarket existing(String symbol) {
        return symbol == null ? null : symbols.get(symbol.toUpperCase(Locale.ROOT));
    }

    /**
     * Every symbol's market (the spot instruments list). Under the lock.
     */
    Collection<SymbolMarket> markets() {
        return symbols.values();
    }

    private final Map<String, BybitPrivateAccount> bybitAccounts = new ConcurrentHashMap<>();

    /**
     * Opens a Bybit account reached with this API key and secret (the private API).
     */
    public BybitPrivateAccount bybitKey(String apiKey, String secret) {
        final BybitPrivateAccount account = new BybitPrivateAccount(apiKey, secret);
        bybitAccounts.put(apiKey, account);
        return account;
    }

    /**
     * Gives the Bybit account a linear position on the symbol (side Buy or Sell; a size of 0
     * closes it) and pushes it on the account's position topic.
     */
    public void bybitPosition(BybitPrivateAccount account, String symbol, String side, double size, double entryPrice) {
        synchronized (lock) {
            BybitPrivatePositions.push(account, account.positions.open(this, account, symbol.toUpperCase(Locale.ROOT), side,
                    BigDecimal.valueOf(size).stripTrailingZeros(), BigDecimal.valueOf(entryPrice).stripTrailingZeros()));
        }
    }

    Map<String, BybitPrivateAccount> bybitAccounts() {
        return bybitAccounts;
    }

    String nextConnId() {
        return "local-" + connectionsOpened.incrementAndGet();
    }

    /**
     * The session of a socket just opened on a market's path.
     */
    Session newSession(Market market, Channel channel, String connId, boolean combined, List<String> streams) {
        return switch (market.protocol) {
            case BYBIT -> new BybitSession(this, market, channel, connId);
            case BINANCE_SPOT, BINANCE_FUTURES -> new BinanceSession(this, market, channel, connId, combined, streams);
            case OKX -> new OkxSession(this, market, channel, connId);
            case BITGET -> new BitgetSession(this, market, channel, connId);
            case BITMEX -> new BitmexSession(this, market, channel, connId);
            case COINBASE -> new CoinbaseSession(this, market, channel, connId);
            case WOOX -> new WooxSession(this, market, channel, connId);
            case HYPERLIQUID -> new HyperliquidSession(this, market, channel, connId);
        };
    }

    void opened(Session session) {
        synchronized (lock) {
            sessions.add(session);
            session.start();
        }
    }

    void closed(Session session) {
        if (session == null) return;
        synchronized (lock) {
            sessions.remove(session);
        }
    }

    void onText(Session session, String text) {
        synchronized (lock) {
            if (!session.silent) session.onText(text);
        }
    }

    private void tick() {
        try {
            final long now = System.currentTimeMillis();
            synchronized (lock) {
                for (Session session : sessions) session.tick(now);
            }
        } catch (RuntimeException e) {
            System.err.println("[local exchange] tick failed: " + e);
        }
    }

    /**
     * Answers a REST request, or parks it while its path is held.
     */
    void rest(ChannelHandlerContext ctx, String path, String query, Map<String, String> params, boolean keepAlive) {
        synchronized (lock) {
            restRequests.add(query == null || query.isEmpty() ? path : path + "?" + query);
            if (heldPath != null && path.endsWith(heldPath)) {
                parkedReplies.add(() -> answerAndWrite(ctx, path, params, keepAlive));
                return;
            }
        }
        answerAndWrite(ctx, path, params, keepAlive);
    }

    private void answerAndWrite(ChannelHandlerContext ctx, String path, Map<String, String> params, boolean keepAlive) {
        Reply reply;
        try {
            synchronized (lock) {
                reply = answer(path, params);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "{\"code\":-1000,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        write(ctx, reply, keepAlive);
    }

    private Reply answer(String path, Map<String, String> params) {
        if (path.startsWith("/data/") && path.endsWith("/t.txt")) return new Reply(200, pairList());
        if (path.startsWith("/api/v3/brokerage/market/products/")) return CoinbaseSession.rest(this, path.substring(34), params);
        if (path.startsWith("/api/v3/")) return BinanceSession.rest(this, false, path.substring(8), params);
        if (path.startsWith("/fapi/v1/") || path.startsWith("/dapi/v1/")) return BinanceSession.rest(this, true, path.substring(9), params);
        if (path.startsWith("/v5/market/")) return BybitSession.rest(this, path.substring(11), params);
        if (path.startsWith("/api/v5/market/")) return OkxSession.rest(this, path.substring(15), params);
        if (path.startsWith("/api/v1/")) return BitmexSession.rest(this, path.substring(8), params);
        return new Reply(404, "{\"code\":-1,\"msg\":\"Unknown path " + path.replace("\"", "") + "\"}");
    }

    static void write(ChannelHandlerContext ctx, Reply reply, boolean keepAlive) {
        final FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                HttpResponseStatus.valueOf(reply.status()), Unpooled.copiedBuffer(reply.body(), StandardCharsets.UTF_8));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json");
        response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
        if (keepAlive) {
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            ctx.writeAndFlush(response);
        } else {
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    private String pairList() {
        final ArrayNode list = JSON.createArrayNode();
        for (SymbolMarket market : symbols.values()) {
            final ObjectNode pair = list.addObject();
            pair.put("symbol", market.symbol);
            pair.put("pair", market.symbol);
            pair.put("tickSize", market.tickSize.toPlainString());
            for (String quote : QUOTES) {
                if (market.symbol.endsWith(quote) && market.symbol.length() > quote.length()) {
                    pair.put("underlying", market.symbol.substring(0, market.symbol.length() - quote.length()));
                    pair.put("quoteCurrency", quote);
                    break;
                }
            }
            if (market.pairType != null) pair.put("pairType", market.pairType);
        }
        return list.toString();
    }

    /**
     * bid|buy gives true, ask|sell false.
     */
    private static boolean bookSide(String side) {
        return switch (side == null ? "" : side.toLowerCase(Locale.ROOT)) {
            case "bid", "buy" -> true;
            case "ask", "sell" -> false;
            default -> throw new IllegalArgumentException("side must be bid or ask: " + side);
        };
    }

    /**
     * sell gives true, buy false.
     */
    private static boolean tradeSide(String side) {
        return switch (side == null ? "" : side.toLowerCase(Locale.ROOT)) {
            case "sell" -> true;
            case "buy" -> false;
            default -> throw new IllegalArgumentException("side must be buy or sell: " + side);
        };
    }

    private static void positive(BigDecimal value, String name) {
        if (value.signum() <= 0) throw new IllegalArgumentException(name + " must be positive: " + value);
    }

    // ------------------------------------------------------------------ main

    /**
     * {@code [--port N] [FEED_FILE | -]}: starts the exchange, prints the settings, plays the feed
     * (stdin for - or no file) and serves until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = 0;
        String feed = null;
        for (int i = 0; i < args.length; i++) {
            if (("--port".equals(args[i]) || "-p".equals(args[i])) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else {
                feed = args[i];
            }
        }
        final LocalExchange exchange = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(exchange::close, "local-exchange-stop"));
        final StringBuilder oneLine = new StringBuilder();
        System.out.println("Local exchange (replacement, not a real exchange) on 127.0.0.1:" + exchange.port());
        System.out.println("Point the program at it with these system properties:");
        for (Map.Entry<String, String> setting : exchange.settings().entrySet()) {
            System.out.println("  -D" + setting.getKey() + "=" + setting.getValue());
            oneLine.append(oneLine.isEmpty() ? "" : " ").append("-D").append(setting.getKey()).append('=').append(setting.getValue());
        }
        System.out.println("for example: JAVA_TOOL_OPTIONS=\"" + oneLine + "\" ./start.sh");
        System.out.flush();
        if (feed == null || "-".equals(feed)) {
            System.out.println("Reading the feed from stdin.");
            exchange.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        } else {
            exchange.play(Path.of(feed));
        }
        System.out.println("Feed played; serving until stopped.");
        new CountDownLatch(1).await();
    }
}
