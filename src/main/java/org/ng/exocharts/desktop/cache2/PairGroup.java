package org.ng.exocharts.desktop.cache2;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.chart.PairType;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.ConnectionErrorDialogs;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * The pair catalog of one exchange. groupPairs loads the catalog (t.txt under the exchange's path on
 * the data server), a JSON array of pair descriptors, and keeps it for {@link #findPair}.
 * <p>
 * Settings: {@code exo.data.base} is the data server; {@code exo.<exchange>.pairs} replaces the
 * catalog address of one exchange (http(s) or a local file).
 */
public abstract class PairGroup {

    /**
     * Data servers that failed, name to IP address; ConnectionErrorDialogs shows and clears them.
     */
    public static final Map<String, String> servers = new ConcurrentHashMap<>();

    private static final String DATA_BASE = "https://data.chartdesk.example";

    /**
     * Catalog per exchange, symbol to descriptor; symbols match regardless of case.
     */
    private static final ConcurrentHashMap<Exchange, ConcurrentSkipListMap<String, PairDescriptorJson>> catalogs = new ConcurrentHashMap<>();

    private static final Map<Exchange, String> names = new EnumMap<>(Exchange.class);

    static {
        names.put(Exchange.bitmex, "BitMEX");
        names.put(Exchange.bybit, "Bybit");
        names.put(Exchange.bybit_USDT, "Bybit");
        names.put(Exchange.bybitspot, "Bybit-SPOT");
        names.put(Exchange.binance_linear_usdtm, "Binance-USDT");
        names.put(Exchange.binance_inverse_coinm, "Binance-USD");
        names.put(Exchange.binance_spot, "Binance-SPOT");
        names.put(Exchange.binance_usa, "Binance-USA");
        names.put(Exchange.woox, "Woox");
        names.put(Exchange.bitget_futs, "Bitget");
        names.put(Exchange.bitget_spot, "Bitget-SPOT");
        names.put(Exchange.okx, "Okx");
        names.put(Exchange.coinbase, "Coinbase");
        names.put(Exchange.hyperliquid, "Hyperliquid");
        names.put(Exchange.dxFeed, "dxFeed");
        names.put(Exchange.rithmic, "Rithmic");
        names.put(Exchange.nothing, "");
    }

    /**
     * Loads the exchange's pairs. json is the catalog text when the caller already has it, else
     * null or blank; loaded is set once the catalog is in; status shows the outcome to the user.
     */
    public abstract void groupPairs(String json, AtomicBoolean loaded, SimpleStringProperty status, Exchange exchange);

    /**
     * Loads and keeps one catalog. Each descriptor is filed under the exchange exchangeOf gives for
     * its symbol. A failed download counts a try and records the server in {@link #servers}; the
     * first server recorded since the dialog last closed shows the connection error dialog.
     */
    protected void startGroup(String json, AtomicBoolean loaded, SimpleStringProperty status, AtomicInteger tries,
                              String name, Exchange exchange, String path, Function<String, Exchange> exchangeOf) {
        synchronized (names) {
            names.put(exchange, name);
        }
        final String source = setting(exchange.name() + ".pairs", baseUrl(exchange) + "/" + path + "/t.txt");
        String text = json;
        if (text == null || text.isBlank()) {
            try {
                text = download(source);
            } catch (Exception e) {
                tries.incrementAndGet();
                // Only the first server of a batch shows the dialog, which lists the servers failed by then.
                boolean first = servers.isEmpty();
                if (servers.put(name, addressOf(source)) == null && first) ConnectionErrorDialogs.showConnectionError();
                AppLogger2.log.warn(name + ": pair list from " + source + " failed: " + e.getMessage());
                if (status != null) status.set(name + ": pair list failed");
                return;
            }
        }
        int count = 0;
        try {
            JsonNode root = AppContext.mapper.readTree(text);
            JsonNode list = root.isArray() ? root : root.path("pairs");
            for (JsonNode node : list) {
                PairDescriptorJson pd = descriptor(node);
                if (pd == null) continue;
                Exchange target = exchangeOf != null ? exchangeOf.apply(pd.getSymbol()) : exchange;
                if (target == null) target = exchange;
                pd.setExchange(target);
                if (pd.getExchangeName() == null) pd.setExchangeName(name);
                catalogs.computeIfAbsent(target, e -> new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER))
                        .put(pd.getSymbol(), pd);
                count++;
            }
        } catch (Exception e) {
            tries.incrementAndGet();
            AppLogger2.log.warn(name + ": pair list unreadable: " + e.getMessage());
            if (status != null) status.set(name + ": pair list unreadable");
            return;
        }
        tries.set(0);
        if (status != null) status.set(name + ": " + count + " pairs");
        if (loaded != null) loaded.set(true);
    }

    /**
     * The descriptor of a pair, by symbol (any case) or else by its pair name; null if unknown.
     */
    public static PairDescriptorJson findPair(Exchange exchange, String pair) {
        if (exchange == null || pair == null) return null;
        ConcurrentSkipListMap<String, PairDescriptorJson> catalog = catalogs.get(exchange);
        if (catalog == null) return null;
        PairDescriptorJson pd = catalog.get(pair);
        if (pd != null) return pd;
        for (PairDescriptorJson candidate : catalog.values()) {
            if (pair.equalsIgnoreCase(candidate.getPair())) return candidate;
        }
        return null;
    }

    /**
     * The display name of an exchange.
     */
    public static String nameOf(Exchange exchange) {
        if (exchange == null) return "";
        synchronized (names) {
            return names.getOrDefault(exchange, exchange.name());
        }
    }

    /**
     * The data server (setting {@code exo.data.base}).
     */
    public static String baseUrl(Exchange exchange) {
        return setting("data.base", DATA_BASE);
    }

    /**
     * The exchange's path on the data server.
     */
    public static String exchangePath(Exchange exchange) {
        return exchange.name();
    }

    private static String setting(String key, String fallback) {
        return ConnectorConstants.setting(key, fallback);
    }

    protected static String download(String source) throws Exception {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            Path file = source.startsWith("file:") ? Path.of(URI.create(source)) : Path.of(source);
            return Files.readString(file);
        }
        if (HttpClientProvider.apiClient == null) HttpClientProvider.initClients();
        OkHttpClient client = HttpClientProvider.apiClient;
        Request request = new Request.Builder().url(source).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private static String addressOf(String source) {
        try {
            String host = URI.create(source).getHost();
            if (host == null) return source;
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return source;
        }
    }

    private static PairDescriptorJson descriptor(JsonNode node) {
        String symbol = node.path("symbol").asText(null);
        if (symbol == null || symbol.isBlank()) return null;
        PairDescriptorJson pd = new PairDescriptorJson(symbol);
        pd.setPair(node.path("pair").asText(symbol));
        if (node.hasNonNull("underlying")) pd.setUnderlying(node.get("underlying").asText());
        if (node.hasNonNull("quoteCurrency")) pd.setQuoteCurrency(node.get("quoteCurrency").asText());
        if (node.hasNonNull("pairType")) {
            try {
                pd.setPairType(PairType.valueOf(node.get("pairType").asText()));
            } catch (IllegalArgumentException e) {
                pd.setPairType(PairType.none);
            }
        }
        pd.setListing(node.path("listing").asLong(0));
        pd.setExpiry(node.path("expiry").asLong(0));
        pd.setExpiredPair(node.path("expiredPair").asBoolean(false));
        pd.setTickSize(node.hasNonNull("tickSize") ? new BigDecimal(node.get("tickSize").asText()) : BigDecimal.ONE);
        pd.setDigitsAfterZero(node.path("digitsAfterZero").asInt(Math.max(0, pd.getTickSize().stripTrailingZeros().scale())));
        pd.setDigitsAfterZeroQty(node.path("digitsAfterZeroQty").asInt(0));
        pd.setMinTradeQuantity(node.path("minTradeQuantity").asDouble(0));
        if (node.hasNonNull("contractValue")) pd.setContractValue(node.get("contractValue").asDouble(1));
        if (node.hasNonNull("exchangeName")) pd.setExchangeName(node.get("exchangeName").asText());
        return pd;
    }
}
