/*
 * Bridges one Bitget spot pair to a shared exchange client. subscribeToChannel subscribes the pair
 * on the client held in the shared reference, starts the client and runs its scheduler, then
 * activates the pair in PairRegistry. Trades come back through the static mergeTrades, which hands
 * non-empty batches to the pair's TradeSink. unsubscribeFromChannel raises a per-instance
 * terminate flag and unsubscribes the pair, so a later subscribe on the not-ready path returns at
 * once.
 */
package org.ng.exocharts.desktop.connectors.bitget_spot;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ExchangeClient;
import org.ng.exocharts.desktop.cache2.PairRegistry;
import org.ng.exocharts.desktop.cache2.TradeSink;
import org.ng.exocharts.desktop.connectors.common.ProxyConnector;
import org.ng.exocharts.desktop.connectors.common.TradeEvt;

public final class BitgetSpotProxyPair<T extends ExchangeClient> extends ProxyConnector {

  /**
   * The reference may be shared with other proxies; every call re-reads it with get(), so a client
   * swapped into it is used on the next call.
   */
  private final AtomicReference<T> EXCHANGE_REF;
  private final Exchange exchange;
  private final AtomicBoolean terminate = new AtomicBoolean(false);

  public BitgetSpotProxyPair(String pair, AtomicReference<T> exchangeClient, Exchange exchange) {
    super(pair);
    this.EXCHANGE_REF = exchangeClient;
    this.exchange = exchange;
  }

  @Override
  public void subscribeToChannel() {

    Object scheduler = terminate;
    if (!BitgetSpotStartup.isReady()) {
      // Checked only while startup is not ready: once unsubscribeFromChannel has run, the pair is
      // neither resubscribed nor the client restarted.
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
    PairRegistry.activate(exchange, pair);
  }

  public static void mergeTrades(Exchange exchange, String pair, ArrayList<TradeEvt> tradeEvtMap) {

    TradeSink sink = PairRegistry.getSink(exchange, pair);
    // Without a sink for this exchange and pair, the batch is dropped, not buffered.
    if (sink == null) {
      return;
    }
    // Empty batches are skipped, so the sink is never called with no trades.
    if (!tradeEvtMap.isEmpty()) {
      sink.addTrades(tradeEvtMap);
    }
  }

  @Override
  public void unsubscribeFromChannel(boolean isRunning) {
    terminate.set(true);
    EXCHANGE_REF.get().unSubscribeGenericChannel(pair);
  }
}
