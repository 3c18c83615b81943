/*
 * Builds a socket command with a type, product ids, a fixed channel and token, and an argument
 * list.
 */
package org.ng.exocharts.desktop.connectors.coinbase.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

@NotThreadSafe
public final class CoinbaseWebSocketCommand extends AnyWebSocketMessage {
  public String type;

  public ArrayList<String> product_ids;

  public final String jwt;
  public final String channel;

   public List<CoinbaseWebSocketArg> args = new ArrayList<>();

   public CoinbaseWebSocketCommand(String channel, String jwt   ) {
    super();
    int[] sk = CoinbaseSocketChannelKeys.getSessionKeys();
     
     type = "";
     product_ids =new ArrayList<>();
     
    this.jwt = jwt;
    this.channel = channel;
    // Only when AnyWebSocketMessage holds no key does the constructor go on to replace the shared
    // session keys with a new two-element array.
    if (AnyWebSocketMessage.getKey() != null) {
      return;
    }
    CoinbaseSocketChannelKeys.setSessionKeys(new int[2]);
  }
}
