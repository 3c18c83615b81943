/*
 * Read access to a market depth snapshot. It carries optional scalars (duration, priority, symbol,
 * round lot, update type, bucket size, static bucket) and several repeated numeric lists: update
 * values, volumes, value sizes, order counts, traded prices, best bids, best asks and best bid
 * quantities.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MarketDepthOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();

  boolean hasPriority();
  String getPriority();
  ByteString getPriorityBytes();

  boolean hasSymbol();
  String getSymbol();
  ByteString getSymbolBytes();

  boolean hasRoundLot();
  int getRoundLot();

  /**
   * The update type is returned as the UpdateType enum, not as a raw number.
   */
  boolean hasUpdateType();
  UpdateType getUpdateType();

  /**
   * Each repeated list has its own count and index getter. For example, getUpdateValue(i) reads
   * entry i of the list that getUpdateValueList returns.
   */
  List<Double> getUpdateValueList();
  int getUpdateValueCount();
  double getUpdateValue(int index);

  List<Integer> getVolumeList();
  int getVolumeCount();
  int getVolume(int index);

  List<Integer> getValueSizeList();
  int getValueSizeCount();
  int getValueSize(int index);

  List<Integer> getNumberOfOrdersList();
  int getNumberOfOrdersCount();
  int getNumberOfOrders(int index);

  List<Double> getTradedPriceList();
  int getTradedPriceCount();
  double getTradedPrice(int index);

  /**
   * Best bid, best ask and best bid quantity lists hold ints, while update values and traded
   * prices hold doubles.
   */
  List<Integer> getBestBidList();
  int getBestBidCount();
  int getBestBid(int index);

  List<Integer> getBestAskList();
  int getBestAskCount();
  int getBestAsk(int index);

  List<Integer> getBestBidQtysList();
  int getBestBidQtysCount();
  int getBestBidQtys(int index);

  boolean hasBucketSize();
  int getBucketSize();

  boolean hasStaticBucket();
  int getStaticBucket();
}
