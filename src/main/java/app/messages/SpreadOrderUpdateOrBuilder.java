/*
 * Read access to a multi-leg spread order update. It holds optional order identity strings,
 * segment, transaction type, symbol, error and algorithm name, and several quantities and ids. It
 * also holds buy and sell prices for three legs and extra numbered exchange order ids and fill
 * quantities. Every field is optional and has a presence check.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SpreadOrderUpdateOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();

  boolean hasFlag();
  boolean getFlag();

  boolean hasExchangeOrderId();
  String getExchangeOrderId();
  ByteString getExchangeOrderIdBytes();

  boolean hasExchOrderTimestamp();
  String getExchOrderTimestamp();
  ByteString getExchOrderTimestampBytes();

  boolean hasSegment();
  String getSegment();
  ByteString getSegmentBytes();

  /**
   * The transaction type is a string here, while TradeUpdateOrBuilder returns it as the
   * TransactionType enum.
   */
  boolean hasTransactionType();
  String getTransactionType();
  ByteString getTransactionTypeBytes();

  boolean hasFullSymbol();
  String getFullSymbol();
  ByteString getFullSymbolBytes();

  boolean hasError();
  String getError();
  ByteString getErrorBytes();

  boolean hasAlgorithmName();
  String getAlgorithmName();
  ByteString getAlgorithmNameBytes();

  boolean hasLegQty();
  int getLegQty();

  boolean hasSpreadOrderId();
  int getSpreadOrderId();

  boolean hasLegsParentOrderId();
  int getLegsParentOrderId();

  boolean hasDayNetBuyQty();
  int getDayNetBuyQty();

  boolean hasDayNetSellQty();
  int getDayNetSellQty();

  boolean hasStrategyGroup();
  int getStrategyGroup();

  /**
   * Each of legs 1 to 3 has its own buy and sell price as a double, six getters in all.
   */
  boolean hasLeg1BuyPrice();
  double getLeg1BuyPrice();

  boolean hasLeg1SellPrice();
  double getLeg1SellPrice();

  boolean hasLeg2BuyPrice();
  double getLeg2BuyPrice();

  boolean hasLeg2SellPrice();
  double getLeg2SellPrice();

  boolean hasLeg3BuyPrice();
  double getLeg3BuyPrice();

  boolean hasLeg3SellPrice();
  double getLeg3SellPrice();

  /**
   * Numbered exchange order ids run from 2 to 6, and the unnumbered getExchangeOrderId serves as
   * the first.
   */
  boolean hasExchangeOrderId2();
  String getExchangeOrderId2();
  ByteString getExchangeOrderId2Bytes();

  boolean hasExchangeOrderId3();
  String getExchangeOrderId3();
  ByteString getExchangeOrderId3Bytes();

  boolean hasExchangeOrderId4();
  String getExchangeOrderId4();
  ByteString getExchangeOrderId4Bytes();

  boolean hasExchangeOrderId5();
  String getExchangeOrderId5();
  ByteString getExchangeOrderId5Bytes();

  boolean hasExchangeOrderId6();
  String getExchangeOrderId6();
  ByteString getExchangeOrderId6Bytes();

  boolean hasWindowsLastActivityRef();
  String getWindowsLastActivityRef();
  ByteString getWindowsLastActivityRefBytes();

  boolean hasRemainingQty();
  int getRemainingQty();

  boolean hasRemarks();
  String getRemarks();
  ByteString getRemarksBytes();

  /**
   * Numbered fill quantities run from 2 to 5 only.
   */
  boolean hasFillQty2();
  int getFillQty2();

  boolean hasFillQty3();
  int getFillQty3();

  boolean hasFillQty4();
  int getFillQty4();

  boolean hasFillQty5();
  int getFillQty5();
}
