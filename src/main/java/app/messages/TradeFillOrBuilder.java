/*
 * Read access to a trade fill: optional duration, exchange order id and time, pending buy and fill
 * quantities, a flag, trade and limit prices as doubles, trade quantity and an int fill id.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface TradeFillOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();

  boolean hasExchangeOrderId();
  String getExchangeOrderId();
  ByteString getExchangeOrderIdBytes();

  boolean hasExchangeTime();
  String getExchangeTime();
  ByteString getExchangeTimeBytes();

  boolean hasPendingBuyQty();
  int getPendingBuyQty();

  boolean hasFillQty();
  int getFillQty();

  boolean hasFlag();
  boolean getFlag();

  boolean hasTradePrice();
  double getTradePrice();

  /**
   * This view has a limit price, which FillUpdateOrBuilder lacks, and it has no average fill
   * price.
   */
  boolean hasLimitPrice();
  double getLimitPrice();

  boolean hasTradeQty();
  int getTradeQty();

  boolean hasFillId();
  int getFillId();
}
