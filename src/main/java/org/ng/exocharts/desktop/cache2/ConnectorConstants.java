package org.ng.exocharts.desktop.cache2;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;

/**
 * Constants of the exchange connectors: the catalog paths the pair groups load from, the exchanges'
 * addresses and the status consumers of the connection windows.
 * <p>
 * The addresses are settings: {@code -Dexo.<exchange>.rest=...} and {@code -Dexo.<exchange>.ws=...}
 * (exchange = the {@link Exchange} constant name) replace the defaults below, so a try or a test can
 * point a connector at this machine. They are read on every use.
 */
public final class ConnectorConstants {

    // Catalog paths of the pair groups on the data server, one per exchange (see PairGroup).
    public static final String BINANCE_SPOT = "binance_spot";
    public static final String BINANCE_INVERSE = "binance_inverse_coinm";
    public static final String BINANCE_USA = "binance_usa";
    public static final String BYBIT = "bybit";
    public static final String WOOX = "woox";
    public static final String connectionDefaults = "binance_linear_usdtm";
    public static final String okxConnector = "okx";
    public static final String wsUrl = "bitmex";

    // Channels and sources of the status consumers.
    public static final String PRIMARY_CHANNEL = "primary";
    public static final String SECONDARY_CHANNEL = "secondary";
    public static final String WS_TRANSPORT = "ws";
    public static final String RITHMIC_SOURCE = "rithmic";

    /**
     * The running WOO X client, set by whoever starts it.
     */
    public static final AtomicReference<ExchangeClient> wooxStartup = new AtomicReference<>();

    /**
     * Last state reported by each status consumer, keyed "primary/secondary/name".
     */
    public static final Map<String, ConnectionState> states = new ConcurrentHashMap<>();

    private static final Map<Exchange, String> REST = new EnumMap<>(Exchange.class);
    private static final Map<Exchange, String> WS = new EnumMap<>(Exchange.class);

    static {
        REST.put(Exchange.binance_spot, "https://api.binance.com");
        WS.put(Exchange.binance_spot, "wss://stream.binance.com:9443/ws");
        REST.put(Exchange.binance_linear_usdtm, "https://fapi.binance.com");
        WS.put(Exchange.binance_linear_usdtm, "wss://fstream.binance.com/ws");
        REST.put(Exchange.binance_inverse_coinm, "https://dapi.binance.com");
        WS.put(Exchange.binance_inverse_coinm, "wss://dstream.binance.com/ws");
        REST.put(Exchange.binance_usa, "https://api.binance.us");
        WS.put(Exchange.binance_usa, "wss://stream.binance.us:9443/ws");
        REST.put(Exchange.bybit, "https://api.bybit.com");
        WS.put(Exchange.bybit, "wss://stream.bybit.com/v5/public/inverse");
        REST.put(Exchange.bybit_USDT, "https://api.bybit.com");
        WS.put(Exchange.bybit_USDT, "wss://stream.bybit.com/v5/public/linear");
        REST.put(Exchange.bybitspot, "https://api.bybit.com");
        WS.put(Exchange.bybitspot, "wss://stream.bybit.com/v5/public/spot");
        REST.put(Exchange.okx, "https://www.okx.com");
        WS.put(Exchange.okx, "wss://ws.okx.com:8443/ws/v5/public");
        REST.put(Exchange.bitget_futs, "https://api.bitget.com");
        WS.put(Exchange.bitget_futs, "wss://ws.bitget.com/v2/ws/public");
        REST.put(Exchange.bitget_spot, "https://api.bitget.com");
        WS.put(Exchange.bitget_spot, "wss://ws.bitget.com/v2/ws/public");
        REST.put(Exchange.bitmex, "https://www.bitmex.com");
        WS.put(Exchange.bitmex, "wss://ws.bitmex.com/realtime");
        REST.put(Exchange.coinbase, "https://api.coinbase.com");
        WS.put(Exchange.coinbase, "wss://advanced-trade-ws.coinbase.com");
        REST.put(Exchange.woox, "https://api.woox.io");
        WS.put(Exchange.woox, "wss://wss.woox.io/ws/stream");
        REST.put(Exchange.hyperliquid, "https://api.hyperliquid.xyz");
        WS.put(Exchange.hyperliquid, "wss://api.hyperliquid.xyz/ws");
    }

    private ConnectorConstants() { }

    /**
     * REST base of an exchange, without a trailing slash: setting {@code exo.<exchange>.rest}.
     */
    public static String rest(Exchange exchange) {
        return setting(exchange.name() + ".rest", REST.get(exchange));
    }

    /**
     * WebSocket address of an exchange: setting {@code exo.<exchange>.ws}.
     */
    public static String ws(Exchange exchange) {
        return setting(exchange.name() + ".ws", WS.get(exchange));
    }

    /**
     * The system property {@code exo.<key>}, or the fallback when it is unset or blank. A trailing
     * slash is dropped.
     */
    public static String setting(String key, String fallback) {
        String value = System.getProperty("exo." + key);
        if (value == null || value.isBlank()) value = fallback;
        if (value != null && value.endsWith("/")) value = value.substring(0, value.length() - 1);
        return value;
    }

    /**
     * A consumer that records the connection state of one window under "primary/secondary/name" and
     * logs each change with the label the supplier gives at that moment.
     */
    public static Consumer<ConnectionState> createStatusConsumer(String primary, String secondary, String name, Supplier<String> label) {
        final String key = primary + "/" + secondary + "/" + name;
        return state -> {
            if (state == null) return;
            ConnectionState previous = states.put(key, state);
            if (previous != state) {
                AppLogger2.log.info("[CONNECTION] " + label.get() + ": " + state);
            }
        };
    }

    public static Consumer<ConnectionState> windowConsumer(String primary, String secondary, String name, Supplier<String> label) {
        return createStatusConsumer(primary, secondary, name, label);
    }
}
