/*
 * Implements protobuf's EnumLiteMap for OrderPlacement5 by forwarding each lookup to
 * OrderPlacement5.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class OrderPlacement5LiteMap implements Internal.EnumLiteMap<OrderPlacement5> {
  @Override
  public OrderPlacement5 findValueByNumber(int number) {
    return OrderPlacement5.forNumber(number);
  }
}
