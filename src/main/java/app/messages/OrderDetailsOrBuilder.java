/*
 * Read access to a broad order record. Most fields are optional strings, each with a presence
 * check, a String getter and a ByteString getter. The rest are ints: account id, prices,
 * quantities, version, level, depth, id and count. Callers should check the has method before
 * trusting a getter, since an unset field still returns a value.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface OrderDetailsOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();

  boolean hasExchangeOrderId();
  String getExchangeOrderId();
  ByteString getExchangeOrderIdBytes();

  boolean hasExchangeTime();
  String getExchangeTime();
  ByteString getExchangeTimeBytes();

  /**
   * The disclosed quantity and the day fill value are strings here, not numbers.
   */
  boolean hasDiscloseQty();
  String getDiscloseQty();
  ByteString getDiscloseQtyBytes();

  boolean hasDayFillValue();
  String getDayFillValue();
  ByteString getDayFillValueBytes();

  boolean hasError();
  String getError();
  ByteString getErrorBytes();

  /**
   * Exchange time in long is returned as a 32-bit int, as stated.
   */
  boolean hasExchangeTimeInLong();
  int getExchangeTimeInLong();

  boolean hasFillId();
  int getFillId();

    /**
     * From this point on the record holds account, instrument and order identity fields, followed
     * by many routing and annotation strings.
     */
    boolean hasAccountId();

    int getAccountId();

    /**
     * The interface has presence checks for exchange and currency, but it declares no getters for
     * them.
     */
    boolean hasSymbol();

    boolean hasExchange();

    boolean hasCurrency();

    String getSymbol();

    ByteString getSymbolBytes();

    boolean hasSide();

    String getSide();

    ByteString getSideBytes();

    boolean hasTag();

    String getTag();

    ByteString getTagBytes();

    /**
     * Price, stop price and limit price are all ints in this view.
     */
    boolean hasPrice();

    int getPrice();

    boolean hasStopPrice();

    int getStopPrice();

    boolean hasLimitPrice();

    int getLimitPrice();

    /**
     * Quantity, filled and remaining are separate optional ints, and this interface does not
     * derive any one of them from the others.
     */
    boolean hasQuantity();

    int getQuantity();

    boolean hasFilled();

    int getFilled();

    boolean hasRemaining();

    int getRemaining();

    boolean hasType();

    String getType();

    ByteString getTypeBytes();

    boolean hasStatus();

    String getStatus();

    ByteString getStatusBytes();

    boolean hasTimeInForce();

    String getTimeInForce();

    ByteString getTimeInForceBytes();

    boolean hasMessage();

    String getMessage();

    ByteString getMessageBytes();

    boolean hasReason();

    String getReason();

    ByteString getReasonBytes();

    boolean hasCreated();

    String getCreated();

    ByteString getCreatedBytes();

    /**
     * The version is an int field, unlike the other bookkeeping fields nearby, which are strings.
     */
    boolean hasVersion();

    int getVersion();

    boolean hasOwner();

    String getOwner();

    ByteString getOwnerBytes();

    boolean hasLevel();

    int getLevel();

    boolean hasDepth();

    int getDepth();

    boolean hasPortfolio();

    String getPortfolio();

    ByteString getPortfolioBytes();

    boolean hasBroker();

    String getBroker();

    ByteString getBrokerBytes();

    boolean hasAccountName();

    String getAccountName();

    ByteString getAccountNameBytes();

    boolean hasComment();

    String getComment();

    ByteString getCommentBytes();

    boolean hasRemark();

    String getRemark();

    ByteString getRemarkBytes();

    boolean hasNote();

    String getNote();

    ByteString getNoteBytes();

    boolean hasChannel();

    String getChannel();

    ByteString getChannelBytes();

    boolean hasSource();

    String getSource();

    ByteString getSourceBytes();

    boolean hasTarget();

    String getTarget();

    ByteString getTargetBytes();

    boolean hasOrigin();

    String getOrigin();

    ByteString getOriginBytes();

    boolean hasGroup();

    String getGroup();

    ByteString getGroupBytes();

    boolean hasCategory();

    String getCategory();

    ByteString getCategoryBytes();

    boolean hasRoute();

    String getRoute();

    ByteString getRouteBytes();

    boolean hasSession();

    String getSession();

    ByteString getSessionBytes();

    boolean hasToken();

    String getToken();

    ByteString getTokenBytes();

    boolean hasDestination();

    String getDestination();

    ByteString getDestinationBytes();

    boolean hasSuffix();

    String getSuffix();

    ByteString getSuffixBytes();

    boolean hasPrefix();

    String getPrefix();

    ByteString getPrefixBytes();

    boolean hasNickname();

    String getNickname();

    ByteString getNicknameBytes();

    /**
     * The id and count are optional ints, and they close the record.
     */
    boolean hasId();

    int getId();

    boolean hasCount();

    int getCount();
}
