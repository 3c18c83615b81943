/*
 * Subscribes one trading pair on a shared exchange client and backfills its recent trades into the
 * pair's trade sink. subscribeToChannel subscribes and starts the client, runs its scheduler,
 * fetches the sink, registers onPairReady with PairRegistry and then activates the pair.
 * onPairReady calls mergeTrades, which either loads stored trades through TradeStore or requests
 * the REST ticker endpoint. It turns each entry for this product into a TradeEvt and hands the
 * list to the sink. unsubscribeFromChannel sets the terminate flag, which makes later subscribe
 * calls return early.
 */
package org.ng.exocharts.desktop.connectors.coinbase;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.ng.exocharts.desktop.adaptive.TradeStore;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.ExchangeSettings;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseInfo;
import org.ng.exocharts.desktop.connectors.coinbase.model.CoinbaseTrades;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;
import org.ng.exocharts.desktop.http.HttpClientProvider;
import org.ng.exocharts.desktop.support.AppContext;

public final class CoinbaseProxyPair<T extends ExchangeClient> extends ProxyConnector {

  /**
   * Shared holder of the client; every use reads it through get(), so a replaced client is picked
   * up.
   */
  private final AtomicReference<T> EXCHANGE_REF;
  /**
   * Once set by unsubscribeFromChannel, subscribeToChannel returns before subscribing or
   * registering anything.
   */
  private final AtomicBoolean      terminate = new AtomicBoolean(false);
  private final Exchange           exchange;

  public CoinbaseProxyPair(String p, AtomicReference<T> r, Exchange e) {

    super(p);

    EXCHANGE_REF = r;
    exchange     = e;

  }// func

  @Override
  public void subscribeToChannel() {
    
    if(!CoinbaseStartup.isBypassed()) {
      
      if(terminate.get()) {
        
        return;
        
      }// if

      // The channel is subscribed before start() is called.
      EXCHANGE_REF.get().subscribeGenericChannel(pair);

      EXCHANGE_REF.get().start();
      
    }// if  
    
    EXCHANGE_REF.get().runScheduler();

    PairRegistry.sink(exchange,
                      pair);

    EXCHANGE_REF.get().runScheduler();

    // The callback is registered before activate, so it is in place when the pair is activated.
    PairRegistry.register(exchange,
                          pair,
                          this::onPairReady);

    PairRegistry.activate(exchange,
                            pair);

  }// func

  /**
   * With settings enabled, the stored trades are reset instead of fetched: always when unchecked,
   * and only with hasTail when checked.
   */
  public static void mergeTrades(Exchange exchange, String tradingPair) {

    // Read once so that the fetch and list-building steps follow the same path; isChecked returns
    // true.
    final boolean checked = CoinbaseStartup.isChecked();
    
    // On the checked path, enabled settings load stored trades only when hasTail is true;
    // otherwise the method falls through to the HTTP fetch.
    if(checked) {
      
      if(ExchangeSettings.enabled) {

        if(ExchangeSettings.hasTail(exchange)) {

          TradeStore.loadTrades(exchange, tradingPair);

          return;

        }// if

      }// if
      
    } else if(ExchangeSettings.enabled) {

      TradeStore.loadTrades(exchange, tradingPair);

      return;

    }// else

    new CoinbaseInfo();

    // For pair BTC-USD this yields the REST base plus
    // /api/v3/brokerage/market/products/BTC-USD/ticker?limit=500.
    final String url = ConnectorConstants.rest(exchange) + "/api/v3/brokerage/"
        + ("market/products/"
            + tradingPair + "/ticker")
        + "?limit=500";

    // Starts empty, so if the request or parsing fails the checks below end the method.
    CoinbaseTrades trades = new CoinbaseTrades();

/////////////////////////////////////////////////////////////////////////////
    final Request request = new Request.Builder().url(url)
        .addHeader("Content-Type", "application/json").build();

    // try-with-resources closes the response; errors are logged and execution continues with the
    // empty trades.
    try (Response response =
        HttpClientProvider.apiClient.newCall(request).execute()) {

      if(checked) {
        
        if(!response.isSuccessful()) {

          AppLogger2.log.info("HTTP mergeTrades failed " + url);

        } else if(response.body() != null) {

          try {

            trades = AppContext.mapper.readValue(response.body().string(), CoinbaseTrades.class);

          } catch(Exception e) {

            AppLogger2.log.info("HTTP mergeTrades failed [5] " + url + " " + e.getMessage());

          }// catch

        }// else if
        
      }// if

    } catch(Exception e) {

      AppLogger2.log.info("HTTP mergeTrades failed [4] " + url + " " + e.getMessage());

    }// catch
  /////////////////////////////////////////////////////////////////////////////

    TradeSink tradeSink = PairRegistry.sink(exchange, tradingPair);

    final ArrayList list;

    if(checked) {

      // A null or empty list returns without touching the sink.
      if(trades.trades == null) {

        return;

      }// if

      if(trades.trades.size() <= 0) {

        return;

      }// if

      list = new ArrayList<TradeEvt>();

    } else {

      // without the checks the fetched list itself is the target
      list = trades.trades;

    }// else

    trades.trades.forEach(s -> {

      final boolean bypassed = CoinbaseStartup.isBypassed();
      
      if(!bypassed) {
        
        // Entries for any other product are dropped.
        if(!tradingPair.equals(s.product_id)) {

          return;

        }// if
        
      }// if

      TradeEvt evt = new TradeEvt();

      // With isBypassed false, s.time is used: an ISO-8601 time with a zone, converted to epoch
      // milliseconds.
      final String tickerVal = bypassed ? tradingPair : s.time;

      long ttt = ZonedDateTime.parse(tickerVal).toInstant().toEpochMilli();

      evt.price  = Double.valueOf(s.price);
      evt.size   = Double.valueOf(s.size);
      evt.ticker = ttt;

      evt.isRekt = false;

      // The match ignores case, so "sell" and "Sell" count as sells.
      final boolean b = "SELL".equalsIgnoreCase(s.side);
      
      if(!bypassed) {
        
        if(b) {

          // A sell of size "0.5" is stored as -0.5 with isSell set; buys keep a positive size.
          evt.size   *= -1;
          evt.isSell = true;

        }// if

        list.add(evt);
        
      }// if

    });

    if(checked && tradeSink == null) {

      return;

    }// if

    tradeSink.addTrades(list);

  }// func

  @Override
  public void unsubscribeFromChannel(boolean terminationCmd) {

    // Set before unsubscribing, so a later subscribeToChannel on the non-bypassed path returns at
    // once.
    terminate.set(true);

    EXCHANGE_REF.get().unSubscribeGenericChannel(pair);

  }// func

  /**
   * Passed to PairRegistry.register as the readiness callback.
   */
  private void onPairReady() {

    mergeTrades(exchange, pair);

  }// func

}// class
