/*
 * Starts the BitMEX connection group for a pair by passing fixed BitMEX settings to the inherited
 * startGroup: display name, exchange, WebSocket URL, a shared counter and a mapper that tags every
 * instrument as BitMEX.
 */
package org.ng.exocharts.desktop.connectors.bitmex;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.cache2.ConnectorConstants;
import org.ng.exocharts.desktop.cache2.PairGroup;

public class BitmexPairGroup extends PairGroup {

  /**
   * Ignores its input, so every symbol maps to Exchange.bitmex.
   */
  private static final Function<String, Exchange> setJsonExchange = inst -> Exchange.bitmex;
  /**
   * Static, so all BitMEX groups share one counter.
   */
  public static final AtomicInteger triesToConnect = new AtomicInteger(0);

  @Override
  public void groupPairs(String pair, AtomicBoolean terminate, SimpleStringProperty globalState, Exchange exchange) {
    // The exchange argument is not used; Exchange.bitmex is always passed.
    startGroup(pair, terminate, globalState, triesToConnect, "BitMEX", Exchange.bitmex, ConnectorConstants.wsUrl, setJsonExchange);
  }

}
