/*
 * Read access to a trade update. It covers identity and time strings, quantities and volume,
 * prices and profit as doubles, and a TransactionType enum. It also has segment, symbol and
 * algorithm strings and several int status codes. Each field is optional and is checked through
 * its has method.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface TradeUpdateOrBuilder extends MessageOrBuilder {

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

  boolean hasVolume();
  int getVolume();

  boolean hasFlag();
  boolean getFlag();

  boolean hasTradePrice();
  double getTradePrice();

  boolean hasTradeQty();
  int getTradeQty();

  /**
   * The transaction type comes back as the TransactionType enum.
   */
  boolean hasTransactionType();
  TransactionType getTransactionType();

  boolean hasSegment();
  String getSegment();
  ByteString getSegmentBytes();

  boolean hasFullSymbol();
  String getFullSymbol();
  ByteString getFullSymbolBytes();

  boolean hasTradePl();
  double getTradePl();

  boolean hasEndQuotePrice();
  double getEndQuotePrice();

  /**
   * The margin rate is a 64-bit long, while the other numeric fields are ints or doubles.
   */
  boolean hasMarginRate();
  long getMarginRate();

  boolean hasAvgFillPrice();
  double getAvgFillPrice();

  boolean hasAlgorithmName();
  String getAlgorithmName();
  ByteString getAlgorithmNameBytes();

  /**
   * Fill type, fill status, status, type and validity are raw ints, not enums.
   */
  boolean hasFillType();
  int getFillType();

  boolean hasFillStatus();
  int getFillStatus();

  boolean hasStatus();
  int getStatus();

  boolean hasType();
  int getType();

  boolean hasValidity();
  int getValidity();

  boolean hasDayNetBuyQty();
  int getDayNetBuyQty();

  boolean hasDayNetSellQty();
  int getDayNetSellQty();
}
