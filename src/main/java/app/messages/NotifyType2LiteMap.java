/*
 * Maps numbers to NotifyType2 constants for protobuf by delegating to NotifyType2.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class NotifyType2LiteMap implements Internal.EnumLiteMap<NotifyType2> {
  @Override
  public NotifyType2 findValueByNumber(int number) {
    return NotifyType2.forNumber(number);
  }
}
