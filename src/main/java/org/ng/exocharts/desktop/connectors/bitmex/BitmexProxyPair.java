/*
 * Connects one BitMEX pair to a shared exchange client and feeds its trades into PairRegistry.
 * subscribeToChannel subscribes and starts the client when BitmexStartup has messages, runs the
 * scheduler, then registers mergeTrades as the pair's callback before activating the pair.
 * mergeTrades either loads stored trades through TradeStore or polls the REST trade endpoint for
 * the last 20 seconds. It turns each trade into a signed TradeEvt and passes the batch to the
 * pair's TradeSink. unsubscribeFromChannel sets a terminate flag and unsubscribes the pair.
 */
package org.ng.exocharts.desktop.connectors.bitmex;

import io.contek.invoker.bitmex.api.rest.market.GetTrade;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.a_dto.util.TIME_FORMAT;
import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public class BitmexProxyPair<T extends ExchangeClient> extends ProxyConnector {

  private final AtomicReference<T> EXCHANGE_REF;
  private final Exchange exchange;
  private final AtomicBoolean terminate = new AtomicBoolean(false);

  public BitmexProxyPair(String pair, AtomicReference<T> exchangeClient, Exchange exchange) {
    super(pair);
    this.EXCHANGE_REF = exchangeClient;
    this.exchange = exchange;
  }

  @Override
  public void subscribeToChannel() {

    AnyWebSocketMessage[] messages = BitmexStartup.getMessages();
    Object scheduler = terminate;
    if (messages != null) {
      if (terminate.get()) {
        return;
      }
      EXCHANGE_REF.get().subscribeGenericChannel(pair);

      EXCHANGE_REF.get().start();

      scheduler = EXCHANGE_REF.get();
    }
    ((ExchangeClient) scheduler).runScheduler();

    PairRegistry.getSink(exchange, pair);
    EXCHANGE_REF.get().runScheduler();

    // The lambda captures only exchange and pair, so the callback holds no reference to this proxy
    // or its terminate flag.
    PairRegistry.register(exchange, pair, () -> mergeTrades(exchange, pair));
    PairRegistry.activate(exchange, pair);

  }

  private static void mergeTrades(Exchange exchange, String pair) {

    AnyWebSocketMessage[] messages = BitmexStartup.getMessages();
    // Stored trades are used when settings are enabled and either startup has no messages or the
    // exchange has a tail; the REST poll below is then skipped entirely.
    if (ExchangeSettings.enabled && (messages == null || ExchangeSettings.hasTail(exchange))) {
      TradeStore.loadTrades(exchange, pair);
      return;
    }

    // start 20 seconds in the past
    long time = System.currentTimeMillis() - (20 * 1000L);
    // Example: at epoch 1,700,000,020,000 ms the start is 1,700,000,000,000 ms, expressed in GMT
    // so the text does not depend on the local zone.
    ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), TIME_FORMAT.GMT);

    var startDate = zonedDateTime.format(BitmexStartup.BITMEX_DTFORMATTER);

    GetTrade.Response update;
    try {
      update = BitmexPairConnector.marketRestApi.getTrade()
          .setSymbol(pair)
          .setStartTime(startDate)
          .submit();
    } catch (Exception e) {
      // A failed request is logged and the whole batch skipped; nothing is retried here.
      AppLogger2.log.warn("mergeTrades " + pair + " failed: " + e.getMessage());
      return;
    }

    TradeSink sink = PairRegistry.getSink(exchange, pair);

    // With messages present, an empty response ends the call before the sink is used.
    if (messages != null && update.size() <= 0) {
      return;
    }

    ArrayList tradeEvtMap = messages != null ? new ArrayList<TradeEvt>() : update;
    update.forEach((tr) -> {

      var date = tr.timestamp;
      // Trade timestamps are parsed with the same formatter used for the start time and stored as
      // epoch milliseconds in ticker.
      long dateEpochMilli = ZonedDateTime.parse(date, BitmexStartup.BITMEX_DTFORMATTER).toInstant()
          .toEpochMilli();

      var evt = new TradeEvt();
      evt.price = tr.price;
      evt.size = tr.size;
      evt.ticker = dateEpochMilli;
      evt.isRekt = false;

      if (BitmexStartup.getMessages() != null) {
        // Any side other than the exact text Buy counts as a sell: a Sell of 250 becomes size
        // -250.0 with isSell true, so the sign carries direction.
        var isSell = !"Buy".equals(tr.side);
        if (isSell) {
          evt.size = evt.size * -1.0;
          evt.isSell = true;
        }
        tradeEvtMap.add(evt);
      }
    });
    if (messages != null && sink == null) {
      return;
    }
    sink.addTrades(tradeEvtMap);
  }

  @Override
  public void unsubscribeFromChannel(boolean isRunning) {
    terminate.set(true);
    EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
  }
}
