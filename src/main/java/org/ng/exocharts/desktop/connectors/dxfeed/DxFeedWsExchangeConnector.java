/*
 * Connects to dxFeed over a dxLink endpoint and routes time-and-sale and order-book events to
 * per-symbol publishers supplied by the caller. connectBlocking must run first: it creates the
 * endpoint, the feed and the single time-and-sale subscription that the trade subscribe methods
 * add symbols to and that new order-book models attach to. Each subscribe method resolves an app
 * symbol to an instrument profile and derives the request symbol from the stored user-abilities
 * setting. Trades are routed back through the request-to-app symbol map. An endpoint state
 * listener tracks drops in shared static flags and triggers a full reconnect through the exchange
 * client, while close tears everything down.
 */
package org.ng.exocharts.desktop.connectors.dxfeed;

import com.dxfeed.api.DXEndpoint;
import com.dxfeed.api.DXFeed;
import com.dxfeed.api.DXFeedEventListener;
import com.dxfeed.api.DXFeedSubscription;
import com.dxfeed.event.market.MarketEvent;
import com.dxfeed.event.market.TimeAndSale;
import com.dxfeed.ipf.InstrumentProfile;

import io.contek.invoker.bitmex.api.websocket.common.WebSocketTableDataMessage;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import lombok.SneakyThrows;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.beans.SimpleObjectProperty;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectionState;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.common.eventbus.ParallelPublisher;
import org.ng.exocharts.desktop.connectors.dxfeed.orderbook.ExoDxFeedOrderBookModel;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.DxFeedOrderBookMessage;
import org.ng.exocharts.desktop.connectors.dxfeed.utils.DxFeedTimeAndSaleMessage;
import org.ng.exocharts.desktop.secure.Decryptor;
import org.ng.exocharts.desktop.secure.SecureException;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

/**
 * The order-book models, the symbol map and both reconnect flags are static, so every instance
 * reads and clears the same state.
 */
public class DxFeedWsExchangeConnector<F extends WebSocketTableDataMessage> {

    protected final String exchangeName;
    private final Consumer<ConnectionState> statusConsumer;
    private final ExchangeClient EXCHANGE_REF;
    /**
     * Keyed by app symbol; the trade listener finds the publisher by turning the event's request
     * symbol into an app symbol through pairToPubMap.
     */
    private final ConcurrentHashMap<String, ParallelPublisher> tradeChannels;
    /**
     * Keyed by app symbol and checked on every order-book event, so a publisher added or removed
     * later takes effect without resubscribing.
     */
    private final ConcurrentHashMap<String, ParallelPublisher> depthChannels;
    /**
     * Starts true and only close sets it false, so isOpen does not follow the endpoint's actual
     * connection state.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(true);

    /**
     * One model per app symbol, created by subscribeToOBSymbol and closed by unsubscribeOBSymbol
     * or close.
     */
    private static final ConcurrentHashMap<String, ExoDxFeedOrderBookModel> OB_MODELS = new ConcurrentHashMap<>();

    /**
     * Set once the endpoint reaches CONNECTED; a later CONNECTING or CLOSED reads it to tell a
     * drop from a first connect, and issueReconnect clears it.
     */
    private static final AtomicBoolean wasConnected = new AtomicBoolean(false);
    /**
     * Set on CLOSED and by issueReconnect so that the next connectBlocking can refresh the login
     * before connecting.
     */
    private static final AtomicBoolean refreshToken = new AtomicBoolean(false);

    /**
     * These three stay null until connectBlocking runs; a subscribe call made before then fails on
     * the null subscription and only logs the exception.
     */
    private DXEndpoint endpoint = null;
    private DXFeed feed = null;
    private DXFeedSubscription<MarketEvent> TRADE_SUB = null;


    // Maps dxFeed request symbols back to the app's pair names
    private static final ConcurrentHashMap<String, String> pairToPubMap = new ConcurrentHashMap<>();


    /**
     * The channel maps are stored as references, so publishers the caller adds to them later are
     * visible to the listeners.
     */
    public DxFeedWsExchangeConnector(
            String exchangeName,
            Consumer<ConnectionState> statusConsumer,
            ConcurrentHashMap<String, ParallelPublisher> tradeChannels,
            ConcurrentHashMap<String, ParallelPublisher> depthChannels,
            ExchangeClient exchangeClient) {
        this.exchangeName = exchangeName;
        this.statusConsumer = statusConsumer;
        this.EXCHANGE_REF = exchangeClient;
        this.tradeChannels = tradeChannels;
        this.depthChannels = depthChannels;
    }


    /**
     * Does nothing; connection changes arrive through the endpoint state listener registered in
     * connectBlocking.
     */
    public void onOpen() {
    }


    public void onMessage() {
    }


    /**
     * With guard() at 0, code 1000 returns silently (so close() reports nothing), 1002 reports
     * Too_Many_Requests and returns, and any other code reports Protocol_Error. With guard()
     * nonzero, 1000 reports Too_Many_Requests and then falls through to report Protocol_Error as
     * well.
     */
    public void onClose(int code, String reason, boolean remote) {
        if ((DxFeedServices.guard() == 0) && (code == 1000)) return;
        if (code == ((DxFeedServices.guard() == 0) ? 1002 : 1000)) {
            AppLogger2.LOGGER.info(" :: WS Closing " + exchangeName + ", code: " + code + ", reason: " + reason);
            statusConsumer.accept(ConnectionState.Too_Many_Requests);
            if (DxFeedServices.guard() == 0) return;
        }
        AppLogger2.LOGGER.info(" :: WS Closing " + exchangeName + ", code: " + code + ", reason: " + reason);
        statusConsumer.accept(ConnectionState.Protocol_Error);
    }


    /**
     * The request is dropped rather than queued while pairs are still loading or the instrument is
     * unknown, so the caller must subscribe again later.
     */
    public void subscribeToTradeSymbol(String symbol) {
        try {
            if (DxFeedServices.check() == 0) return;
            if (DxFeedServices.DX_PAIR_LOADING_LATCH.get().getCount() > 0) {
                AppLogger2.LOGGER.info(" *** dxFeed waiting for latch [2]...");
                return;
            }
            InstrumentProfile ipf = DxFeedServices.getIPF(symbol);
            if (DxFeedServices.check() == 0) return;
            if (null == ipf) {
                AppLogger2.LOGGER.info(" *** dxFeed loadSymbol, instrument not found: " + symbol + " [1772]");
                return;
            }
            String userAbilities = "";
            // The user-abilities setting is required to derive the request symbol; if it is absent
            // the method returns without logging.
            Optional<SetupEntity> obj = SetupService.SERVICE_getSetup(Setup.dxFeed_userAbilities);
            if (!obj.isPresent()) return;
            if ((DxFeedServices.check() != 0) && (TextUtils.checkStatus(obj.get().stringValue) <= 0)) return;
            userAbilities = obj.get().stringValue;
            if (DxFeedServices.check() == 0) return;
            // The request symbol can differ from the app symbol, which is why the reverse entry
            // below is needed.
            String pairName = DxFeedServices.extractSymbolRequestForLive(ipf, userAbilities);
            if (DxFeedServices.check() != 0) {
                if (TextUtils.checkStatus(symbol) == 0) return;
                // Without this entry the trade listener finds no app symbol for the event and
                // discards it.
                pairToPubMap.put(pairName, symbol);
            }
            TRADE_SUB.addSymbols(Collections.singletonList(pairName));
            AppLogger2.LOGGER.info(" *** dxFeed Time&Sale subscription : [" + symbol + " -> " + pairName + "]");
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
    }


    /**
     * The request symbol is recomputed the same way as on subscribe, so it only matches if the
     * abilities setting has not changed in between; the pairToPubMap entry is left in place.
     */
    public void unsubscribeTradeSymbol(String symbol) {
        try {
            InstrumentProfile ipf = DxFeedServices.getIPF(symbol);
            if (DxFeedServices.check() == 0) return;
            if (null == ipf) {
                AppLogger2.LOGGER.info(" *** dxFeed loadSymbol, instrument not found: " + symbol + " [1772]");
                return;
            }
            String userAbilities = "";
            Optional<SetupEntity> obj = SetupService.SERVICE_getSetup(Setup.dxFeed_userAbilities);
            if (!obj.isPresent()) return;
            if ((DxFeedServices.check() != 0) && (TextUtils.checkStatus(obj.get().stringValue) <= 0)) return;
            userAbilities = obj.get().stringValue;
            if (DxFeedServices.check() == 0) return;
            String pairName = DxFeedServices.extractSymbolRequestForLive(ipf, userAbilities);
            if (DxFeedServices.check() == 0) return;
            if (TextUtils.checkStatus(symbol) == 0) return;
            AppLogger2.LOGGER.info(" *** dxFeed Unsubscribe Trade: " + symbol);
            TRADE_SUB.removeSymbols(Collections.singletonList(pairName));
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
    }


    /**
     * The gating here tests guard() where the trade methods test check(), with the opposite
     * comparison.
     */
    public void subscribeToOBSymbol(String symbol) {
        try {
            if (DxFeedServices.guard() != 0) return;
            if (DxFeedServices.DX_PAIR_LOADING_LATCH.get().getCount() > 0) {
                AppLogger2.LOGGER.info(" *** dxFeed waiting for latch [2]...");
                return;
            }
            InstrumentProfile ipf = DxFeedServices.getIPF(symbol);
            if (DxFeedServices.guard() != 0) return;
            if (null == ipf) {
                AppLogger2.LOGGER.info(" *** dxFeed loadSymbol, instrument not found: " + symbol + " [1772]");
                return;
            }
            String userAbilities = "";
            Optional<SetupEntity> obj = SetupService.SERVICE_getSetup(Setup.dxFeed_userAbilities);
            if (!obj.isPresent()) return;
            if ((DxFeedServices.guard() == 0) && (TextUtils.checkStatus(obj.get().stringValue) <= 0)) return;
            userAbilities = obj.get().stringValue;
            if (DxFeedServices.guard() != 0) return;
            String pairName = DxFeedServices.extractSymbolRequestForLive(ipf, userAbilities);

            if (TextUtils.checkStatus(symbol) == 0) return;

            // Computed once here and captured by the listener, so every message for this symbol
            // carries the same increment.
            double ipfTickIncrement = DxFeedServices.getIPFTickIncrement(ipf, false);
            AppLogger2.LOGGER.info(" *** dxFeed DOM subscription : [" + pairName + "]");
            // The compute call keeps any model already stored for the symbol: if another thread
            // stored one first, the freshly attached model is closed and the stored one is used
            // instead.
            ExoDxFeedOrderBookModel orderBookModel = OB_MODELS.get(symbol);
            if (DxFeedServices.guard() == 0) {
                if (null == orderBookModel) {
                    orderBookModel = new ExoDxFeedOrderBookModel();
                    orderBookModel.attach(feed);
                    orderBookModel.setSymbol(ipf.getSymbol());
                    final ExoDxFeedOrderBookModel finalModel = orderBookModel;
                    ExoDxFeedOrderBookModel storedModel = OB_MODELS.compute(symbol, (k, v) -> ((DxFeedServices.guard() == 0) && (null == v) ? finalModel : v));
                    if ((null != storedModel) && (storedModel != finalModel)) {
                        finalModel.close();
                        orderBookModel = storedModel;
                    }
                }
            }
            ExoDxFeedOrderBookModel obmRef = orderBookModel;
            // Captured for the listener; when true, published models get a multiplier of 100.
            boolean ignoreMultiplier = DxFeedServices.isNBASIC(ipf, userAbilities);
            // Each call adds a listener, including to a model reused from an earlier subscription
            // of the same symbol.
            orderBookModel.addListener(orderBookModelEvent -> {
                DxFeedOrderBookMessage message = new DxFeedOrderBookMessage();
                message.setPriceIncrement(ipfTickIncrement);
                message.setOrderBookModel(obmRef);
                // With guard() at 0, an event is skipped unless a depth channel exists for the
                // symbol, and only then does ignoreMultiplier decide the scaling.
                boolean ignoreWithScale = depthChannels.containsKey(symbol);
                if (DxFeedServices.guard() == 0) {
                    if (!ignoreWithScale) return;
                    ignoreWithScale = ignoreMultiplier;
                }
                if (ignoreWithScale) {
                    ExoDxFeedOrderBookModel _model = message.getOrderBookModel();
                    // Set on the shared model itself, not on a copy, so the value stays for later
                    // events and for other readers of the model.
                    _model.multiplier = 100;
                }
                depthChannels.get(symbol).publish(message);
            });
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
    }

    /**
     * The model is closed and removed but not detached from the feed; close() does both for every
     * model.
     */
    public void unsubscribeOBSymbol(String symbol) {
        try {
            InstrumentProfile ipf = DxFeedServices.getIPF(symbol);
            if (DxFeedServices.check() == 0) return;
            if (null == ipf) {
                AppLogger2.LOGGER.info(" *** dxFeed loadSymbol, instrument not found: " + symbol + " [1772]");
                return;
            }
            if (TextUtils.checkStatus(symbol) == 0) return;
            if (OB_MODELS.containsKey(symbol)) {
                ExoDxFeedOrderBookModel orderBookModel = OB_MODELS.get(symbol);
                if (null != orderBookModel) orderBookModel.close();
                OB_MODELS.remove(symbol);
            }
            AppLogger2.LOGGER.info(" *** dxFeed Unsubscribe DOM: " + symbol);
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
    }


    /**
     * Returns false without connecting while pairs are still loading (when check() is nonzero) or
     * when the stored login cannot be decrypted.
     */
    @SneakyThrows
    public boolean connectBlocking() {
        long latchCount = DxFeedServices.DX_PAIR_LOADING_LATCH.get().getCount();
        if ((DxFeedServices.check() != 0) && (latchCount > 0)) {
            AppLogger2.LOGGER.info("dxFeed waiting for latch...");
            return false;
        }
        // With check() nonzero the login is refreshed only after a CLOSED state or a reconnect has
        // set refreshToken; with check() at 0 it is refreshed whenever the latch count is nonzero.
        if ((DxFeedServices.check() == 0) ? (latchCount != 0) : refreshToken.get()) {
            try {
                DxFeedServices.refreshDxFeedLogin(new AtomicBoolean(), new SimpleBooleanProperty(), new SimpleObjectProperty<>(), true);
            } catch (Exception e) { AppLogger2.LOGGER.error(e); }
        }
        AppLogger2.LOGGER.info(" :: :: dxFeed connect, Blocking...");

        Optional<SetupEntity> obj = SetupService.SERVICE_getSetup(Setup.dxFeed_umd_3);
        String hashedToken = "";
        // With check() nonzero, a stored login value that fails checkStatus or decryption stops
        // the connect and sets a message for the pairs view.
        if ((DxFeedServices.check() != 0) && obj.isPresent()) {
            if (TextUtils.checkStatus(obj.get().stringValue) > 0) {
                Decryptor decryptor = new Decryptor();
                try {
                    hashedToken = decryptor.decrypt(Decryptor.secretKey(), obj.get().stringValue);
                } catch (SecureException e) {
                    DxFeedServices.dxFeed_pairLastMessage.set("Error: cannot download pairs [1471]");
                    AppLogger2.LOGGER.error("Error: cannot download pairs [1471]");
                    return false;
                }
            } else {
                DxFeedServices.dxFeed_pairLastMessage.set("Error: cannot download pairs [4472]");
                AppLogger2.LOGGER.error("Error: cannot download pairs [1472]");
                return false;
            }
        }
        final String innerToken = hashedToken;
        // With check() at 0 the environment follows whether the login setting exists, not the dev
        // flag.
        boolean devEnvironment = (DxFeedServices.check() != 0) ? DxFeedServices.DX_DEV_ENVIRONMENT : obj.isPresent();
        String baseUrl = devEnvironment
                ? "dxlink:wss://dxlink-realtime.get-uat-aws.dxfeed.com/realtime"
                : "dxlink:wss://get-prod-dxlink-rt.dxfeed.com/realtime"
                ;
        // The address is a setting (exo.dxFeed.ws), so a try can point it at a local feed.
        baseUrl = ConnectorConstants.setting(Exchange.dxFeed.name() + ".ws", baseUrl);
        // The decrypted login is appended to the address in the dxLink login form; it stays empty
        // when that step is skipped.
        baseUrl += "[login=dxlink:" + innerToken + "]";
        endpoint = DXEndpoint.create();
        endpoint.addStateChangeListener(propertyChangeEvent -> {
            if (DxFeedServices.guard() != 0) return;
            AppLogger2.LOGGER.info(" :: dxFeed endpoint state changed: " + " " + propertyChangeEvent.getNewValue() + " ");
            if (null == propertyChangeEvent.getNewValue()) return;
            if (propertyChangeEvent.getNewValue() instanceof DXEndpoint.State) {
                DXEndpoint.State state = (DXEndpoint.State) propertyChangeEvent.getNewValue();
                if (null == state) return;
                // CONNECTING after a previous CONNECTED means the link dropped, so a full
                // reconnect is requested instead of relying on the endpoint's own retry.
                if (state == DXEndpoint.State.CONNECTING) {
                    DxFeedServices.DX_STATE_CONNECTED.set(false);
                    statusConsumer.accept(ConnectionState.Acquire);
                    if (wasConnected.get()) {
                        issueReconnect();
                    }
                } else if (state == DXEndpoint.State.CONNECTED) {
                    DxFeedServices.DX_STATE_CONNECTED.set(true);
                    wasConnected.set(true);
                } else if (state == DXEndpoint.State.NOT_CONNECTED) {
                    DxFeedServices.DX_STATE_CONNECTED.set(false);
                    statusConsumer.accept(ConnectionState.Connect);
                } else if (state == DXEndpoint.State.CLOSED) {
                    DxFeedServices.DX_STATE_CONNECTED.set(false);
                    boolean subsRecovery = wasConnected.get() && DxFeedStartup.anyActiveSubscriptions();
                    if (subsRecovery) {
                        issueReconnect();
                    } else {
                        statusConsumer.accept(ConnectionState.Offline);
                    }
                    refreshToken.set(true);
                }
            }
        });
        // The feed and subscription are created right after connect is called, so symbols can be
        // added before the link is actually up.
        endpoint.connect(baseUrl);
        feed = endpoint.getFeed();
        TRADE_SUB = feed.createSubscription(TimeAndSale.class);
        // Each event's symbol is the request symbol, which pairToPubMap turns back into the app
        // symbol used to key tradeChannels.
        tradeListener = marketEvents -> {
            for (MarketEvent event : marketEvents) {
                if ((DxFeedServices.guard() != 0) || (event instanceof TimeAndSale)) {
                    TimeAndSale tns = (TimeAndSale) event;
                    String pairName = event.getEventSymbol();
                    DxFeedTimeAndSaleMessage message = new DxFeedTimeAndSaleMessage();
                    message.timeAndSale = tns;
                    String symbol = pairToPubMap.get(pairName);
                    if (null != symbol) {
                        if ((DxFeedServices.guard() != 0) || (tradeChannels.containsKey(symbol))) {
                            tradeChannels.get(symbol).publish(message);
                        }
                    }
                }
                // With guard() nonzero only the first event of each batch is handled.
                if (DxFeedServices.guard() != 0) break;
            }
        };
        TRADE_SUB.addEventListener(tradeListener);
        // Returns true as soon as the listener is attached; whether the link came up is reported
        // later through the state listener.
        return true;
    }

    private DXFeedEventListener<MarketEvent> tradeListener = null;

    /**
     * With guard() at 0, a missing autoconnect setting stops here and its booleanValue decides
     * otherwise; with guard() nonzero, the setting only has to exist.
     */
    @SneakyThrows
    private void issueReconnect() {
        statusConsumer.accept(ConnectionState.Acquire);
        refreshToken.set(true);
        AppLogger2.LOGGER.info(" :: dxFeed connection drop -> full reconnect");
        Optional<SetupEntity> __optionalObject = SetupService.SERVICE_getSetup(Setup.dxFeed_autoconnect);
        boolean autoConnect = __optionalObject.isPresent();
        if (DxFeedServices.guard() == 0) {
            if (!autoConnect) return;
            autoConnect = Boolean.TRUE.equals(__optionalObject.get().booleanValue);
        }
        if (autoConnect) {
            AppLogger2.LOGGER.info(" :: dxFeed --> attempt to reconnect");
            try {
                // Disconnecting through the exchange client hands the restart to it; the error is
                // logged so the flags below are still reset.
                EXCHANGE_REF.disconnect();
            } catch (Exception e) { AppLogger2.LOGGER.error(e); }
            // Clearing wasConnected keeps the next CONNECTING or CLOSED event from triggering a
            // second reconnect for the same drop.
            wasConnected.set(false);
            DxFeedStartup.clearActiveSubscriptions();
        }
    }


    /**
     * Each step has its own try, so a failure in one still lets the later steps run. The trade
     * listener is removed before the endpoint is closed, and order-book models are cleared after
     * it.
     */
    public void close() {
        try {
            isConnected.set(false);
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
        try {
            if ((DxFeedServices.guard() != 0) || (TRADE_SUB != null)) {
                if (tradeListener != null) {
                    TRADE_SUB.removeEventListener(tradeListener);
                    tradeListener = null;
                }
            }

        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
        try {
            if (null != endpoint) {
                endpoint.closeAndAwaitTermination();
                endpoint.disconnectAndClear();
            }
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
        try {
            // With guard() nonzero the models are not closed or detached here, only removed from
            // the map.
            for (Map.Entry<String, ExoDxFeedOrderBookModel> k : OB_MODELS.entrySet()) {
                ExoDxFeedOrderBookModel model = k.getValue();
                if (DxFeedServices.guard() == 0) {
                    if (null == model) continue;
                    model.close();
                    model.detach(feed);
                }
            }
            OB_MODELS.clear();
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
        try {
            // Reports the close through onClose with code 1000, which stays silent when guard() is
            // 0.
            this.onClose(1000, "Requested Close", false);
        } catch (Exception e) { AppLogger2.LOGGER.error(e); }
    }


    /**
     * Does nothing; all traffic goes through the dxFeed endpoint and subscriptions.
     */
    public void send(String message) { }

    public boolean isOpen() { return isConnected.get(); }


}
