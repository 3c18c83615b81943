/*
 * Read access to a quote update: optional duration, exchange order id and time, bid and ask sizes,
 * a flag, bid and ask prices as doubles, and the original bid and ask sizes.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface QuoteUpdateOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();

  boolean hasExchangeOrderId();
  String getExchangeOrderId();
  ByteString getExchangeOrderIdBytes();

  boolean hasExchangeTime();
  String getExchangeTime();
  ByteString getExchangeTimeBytes();

  boolean hasBidSize();
  int getBidSize();

  boolean hasAskSize();
  int getAskSize();

  boolean hasFlag();
  boolean getFlag();

  boolean hasBid();
  double getBid();

  boolean hasAsk();
  double getAsk();

  /**
   * The original sizes are kept apart from the current bid and ask sizes, so both can be read from
   * the same message.
   */
  boolean hasOriginalBidSize();
  int getOriginalBidSize();

  boolean hasOriginalAskSize();
  int getOriginalAskSize();
}
