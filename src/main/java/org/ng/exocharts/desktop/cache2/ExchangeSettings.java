package org.ng.exocharts.desktop.cache2;

import org.ng.exocharts.desktop.a_dto.enums.Exchange;

/**
 * Per-exchange capability settings for the REST tail endpoint.
 */
public final class ExchangeSettings
{
  /**
   * volatile makes a write from one thread visible to readers on other threads without locking.
   */
  public static volatile boolean enabled = true;
  public static volatile boolean verbose = false;

  /**
   * volatile also makes each 64-bit long read and write atomic.
   */
  public static volatile long   pollIntervalMs = 1000;

  public static volatile long   timeoutMs      = 30000;

  private ExchangeSettings() { }

  // ---------------------------------------------------------------------------
  // Per-exchange /tail/ capability
  // ---------------------------------------------------------------------------

  /**
   * Returns true if the given exchange exposes a {@code /tail/} REST endpoint.
   *
   * @param exchange the exchange to check; null returns false
   */
  public static boolean hasTail (Exchange exchange)
  {
    // A switch on a null enum throws NullPointerException, so null is handled first.
    if (exchange == null) { return false; }
    switch (exchange)
    {
      // Exchanges that DO support /tail/:
      case bybit        :
      case bybit_USDT   :
      case bybitspot    :
      case bitget_futs  :
      case bitget_spot  :
      case woox         :
      case coinbase     :
      case hyperliquid     :
      case okx          :
      case binance_inverse_coinm : return true;
      case binance_linear_usdtm       : return true;
      case binance_spot : return true;
      case bitmex       : return true;
      // Any constant not listed, including ones added later, reports no tail endpoint.
      default           : return false;  // everything else
    }
  }

  // ---------------------------------------------------------------------------
  // URL helpers
  // ---------------------------------------------------------------------------

  /**
   * Builds the REST tail URL for an exchange:
   * {@code {base}/{exchange path}/tail/{pollId}}.
   *
   * @param exchange exchange to query
   * @param pollId   path appended after {@code /tail/}
   * @throws IllegalStateException if exchange has no tail endpoint
   */
  public static String tailUrl (Exchange exchange, String pollId)
  {
    if (!hasTail (exchange))
      throw new IllegalStateException ("No /tail URL for " + exchange + "; check hasTail() first");
    // pollId is appended exactly as given, with no encoding.
    return PairGroup.baseUrl (exchange) + "/" + PairGroup.exchangePath (exchange) + "/tail/" + pollId;
  }
}
