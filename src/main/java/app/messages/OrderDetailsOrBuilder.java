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
   * Disclose quantity and day fill value are strings here. Parse them before doing arithmetic, and
   * expect an empty string when unset.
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
   * Returns a 32-bit int.
   */
  boolean hasExchangeTimeInLong();
  int getExchangeTimeInLong();

  boolean hasFillId();
  int getFillId();
}
