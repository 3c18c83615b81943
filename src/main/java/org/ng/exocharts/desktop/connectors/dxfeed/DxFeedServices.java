package org.ng.exocharts.desktop.connectors.dxfeed;

import com.dxfeed.ipf.InstrumentProfile;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.chart.PairDescriptorJson;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.adaptive.ThousandsFormatter;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.InstrumentJSON;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.secure.SecureException;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * The dxFeed session of the program: its login (the stored, encrypted dxFeed credential and the
 * instrument list it opens), the instrument lookups, the symbols requested from dxFeed and the
 * shared state flags of the connector.
 * <p>
 * The instrument list is a JSON {@link InstrumentJSON} under the data server (setting
 * {@code exo.data.base}, path {@code dxFeed/ipf.json}); {@code exo.dxFeed.pairs} replaces its
 * address (http(s) or a local file). A stored credential is sent with it as the bearer; it has to be
 * decrypted first, and a failed decryption ends the login with "cannot download pairs".
 */
public final class DxFeedServices {

    /**
     * True while the dxFeed endpoint is connected.
     */
    public static final AtomicBoolean DX_STATE_CONNECTED = new AtomicBoolean(false);

    /**
     * Released once the instrument list is in; nothing is subscribed before.
     */
    public static final AtomicReference<CountDownLatch> DX_PAIR_LOADING_LATCH = new AtomicReference<>(new CountDownLatch(1));

    /**
     * Set when the user logs off dxFeed: no new session is opened.
     */
    public static final AtomicBoolean DX_LOG_OFF_PRESSED = new AtomicBoolean(false);

    /**
     * Selects dxFeed's test environment instead of the production one.
     */
    public static final boolean DX_DEV_ENVIRONMENT = false;

    /**
     * The last status of the instrument list, shown to the user.
     */
    public static final SimpleStringProperty dxFeed_pairLastMessage = new SimpleStringProperty("");

    private static final ConcurrentSkipListMap<String, InstrumentProfile> INSTRUMENTS = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Feed ability of the Nasdaq Basic stock data, whose sizes come in round lots.
     */
    private static final String NBASIC = "NBASIC";

    private DxFeedServices() {
    }

    // ---------------------------------------------------------------- switches

    public static int guard() {
        return 0;
    }

    public static int check() {
        return 1;
    }

    // ---------------------------------------------------------------- login

    /**
     * Logs in with the stored dxFeed credential and loads the instrument list; with reload false a
     * list already in is kept. The loading latch is released once a list is in.
     */
    public static synchronized void initDxFeedLogin(boolean reload) {
        if (!reload && getInstrumentCount() > 0) return;
        String token = "";
        Optional<SetupEntity> stored = SetupService.SERVICE_getSetup(Setup.dxFeed_umd_3);
        if (stored.isPresent() && TextUtils.checkStatus(stored.get().stringValue) > 0) {
            try {
                token = new Decryptor().decrypt(Decryptor.secretKey(), stored.get().stringValue);
            } catch (SecureException e) {
                dxFeed_pairLastMessage.set("Error: cannot download pairs [1471]");
                AppLogger2.logger.error("Error: cannot download pairs [1471]");
                return;
            }
        }
        final String source = ConnectorConstants.setting(Exchange.dxFeed.name() + ".pairs",
                PairGroup.baseUrl(Exchange.dxFeed) + "/" + PairGroup.exchangePath(Exchange.dxFeed) + "/ipf.json");
        try {
            InstrumentJSON list = AppContext.Json.fromJson(download(source, token), InstrumentJSON.class);
            if (list == null || list.localList == null) throw new IllegalStateException("no instruments");
            ConcurrentSkipListMap<String, InstrumentProfile> fresh = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);
            synchronized (list.localList) {
                for (InstrumentProfile ipf : list.localList) {
                    if (ipf != null && TextUtils.isNotBlank(ipf.getSymbol())) fresh.put(ipf.getSymbol(), ipf);
                }
            }
            INSTRUMENTS.putAll(fresh);
            INSTRUMENTS.keySet().retainAll(fresh.keySet());
        } catch (Exception e) {
            dxFeed_pairLastMessage.set("Error: cannot download pairs [1473]");
            AppLogger2.logger.error("dxFeed: instrument list from " + source + " failed: " + e.getMessage());
            return;
        }
        dxFeed_pairLastMessage.set(ThousandsFormatter.format(getInstrumentCount()) + " instruments");
        if (getInstrumentCount() > 0) DX_PAIR_LOADING_LATCH.get().countDown();
    }

    /**
     * Logs in again (after a dropped session): busy is set while it runs, success tells whether the
     * instrument list is in, and message gets the status.
     */
    public static void refreshDxFeedLogin(AtomicBoolean busy, SimpleBooleanProperty success, SimpleObjectProperty<String> message, boolean reload) {
        busy.set(true);
        try {
            initDxFeedLogin(reload);
            success.set(getInstrumentCount() > 0);
            message.set(dxFeed_pairLastMessage.get());
        } finally {
            busy.set(false);
        }
    }

    private static String download(String source, String token) throws Exception {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return Files.readString(source.startsWith("file:") ? Path.of(URI.create(source)) : Path.of(source));
        }
        if (HttpClientProvider.apiClient == null) HttpClientProvider.initClients();
        Request.Builder request = new Request.Builder().url(source).get();
        if (TextUtils.length(token) > 0) request.addHeader("Authorization", "Bearer " + token);
        try (Response response = HttpClientProvider.apiClient.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IllegalStateException("HTTP " + response.code());
            return response.body().string();
        }
    }

    // ---------------------------------------------------------------- instruments

    public static int getInstrumentCount() {
        return INSTRUMENTS.size();
    }

    /**
     * The instrument of a program symbol (any case), or null.
     */
    public static InstrumentProfile getIPF(String symbol) {
        if (symbol == null) return null;
        return INSTRUMENTS.get(symbol);
    }

    /**
     * The instrument's price increment: of the lowest prices, or with highest true of the highest
     * ones ("0.0001 1; 0.01" gives 0.0001 and 0.01). 0.01 when the instrument names none.
     */
    public static double getIPFTickIncrement(InstrumentProfile ipf, boolean highest) {
        String increments = ipf == null ? "" : TextUtils.nullToEmpty(ipf.getPriceIncrements()).trim();
        if (increments.isEmpty()) return 0.01;
        String[] ranges = increments.split(";");
        String range = (highest ? ranges[ranges.length - 1] : ranges[0]).trim();
        try {
            return new BigDecimal(range.split("\\s+")[0]).doubleValue();
        } catch (NumberFormatException e) {
            return 0.01;
        }
    }

    /**
     * The program's descriptor of a dxFeed instrument; forceReload is handed on to it.
     */
    public static PairDescriptorJson getPDJFromIPF(InstrumentProfile ipf, boolean forceReload) {
        if (ipf == null || TextUtils.length(ipf.getSymbol()) == 0) return null;
        PairDescriptorJson pd = new PairDescriptorJson(ipf.getSymbol());
        pd.setPair(ipf.getSymbol());
        pd.setExchange(Exchange.dxFeed);
        pd.setExchangeName(PairGroup.nameOf(Exchange.dxFeed));
        BigDecimal tick = BigDecimal.valueOf(getIPFTickIncrement(ipf, false));
        pd.setTickSize(tick);
        pd.setDigitsAfterZero(Math.max(0, tick.stripTrailingZeros().scale()));
        pd.setDxFeed(ipf);
        pd.setForceReload(forceReload);
        return pd;
    }

    // ---------------------------------------------------------------- symbol requests

    /**
     * True for a stock or ETF when the user's feed is Nasdaq Basic.
     */
    public static boolean isNBASIC(InstrumentProfile ipf, String userAbilities) {
        if (ipf == null || userAbilities == null) return false;
        boolean equity = "STOCK".equalsIgnoreCase(ipf.getType()) || "ETF".equalsIgnoreCase(ipf.getType());
        return equity && userAbilities.toUpperCase().contains(NBASIC);
    }

    /**
     * The dxFeed symbol of the live events: on Nasdaq Basic the Nasdaq quotes of the stock
     * ("TSLA&amp;Q"), else the instrument's symbol.
     */
    public static String extractSymbolRequestForLive(InstrumentProfile ipf, String userAbilities) {
        return isNBASIC(ipf, userAbilities) ? ipf.getSymbol() + "&Q" : ipf.getSymbol();
    }

    /**
     * The daily candle symbol of the instrument as a query value of the candle service
     * ("TSLA%26Q{=d}").
     */
    public static String extractSymbolRequest(InstrumentProfile ipf, String userAbilities) {
        return extractSymbolRequestForLive(ipf, userAbilities).replace("&", "%26") + "{=d}";
    }
}
