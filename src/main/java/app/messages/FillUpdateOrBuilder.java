/*
 * Read access to a fill update: optional duration, exchange order id and time, pending buy
 * quantity, fill quantity, a flag, trade and average fill prices, disclosed quantity and a fill
 * id.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FillUpdateOrBuilder extends MessageOrBuilder {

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

  /**
   * Both prices in this view are doubles.
   */
  boolean hasTradePrice();
  double getTradePrice();

  boolean hasAvgFillPrice();
  double getAvgFillPrice();

  boolean hasDiscloseQty();
  int getDiscloseQty();

  boolean hasFillId();
  int getFillId();
}
