/*
 * Read access to a fill record: optional duration, exchange order id and exchange time strings,
 * two boolean flags, a fill id, a fill quantity and a trade price.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FillOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();

  boolean hasExchangeOrderId();
  String getExchangeOrderId();
  ByteString getExchangeOrderIdBytes();

  boolean hasExchangeTime();
  String getExchangeTime();
  ByteString getExchangeTimeBytes();

  boolean hasFlag();
  boolean getFlag();

  boolean hasExtraFlag();
  boolean getExtraFlag();

  /**
   * The fill id is a 64-bit long here, while FillUpdateOrBuilder and TradeFillOrBuilder return it
   * as int.
   */
  boolean hasFillId();
  long getFillId();

  boolean hasFillQty();
  int getFillQty();

  /**
   * The trade price is an int here, while FillUpdateOrBuilder returns it as a double.
   */
  boolean hasTradePrice();
  int getTradePrice();
}
