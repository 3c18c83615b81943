/*
 * Supplies protobuf's EnumLiteMap for BarType by delegating to BarType.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class BarTypeLiteMap implements Internal.EnumLiteMap<BarType> {
  @Override
  public BarType findValueByNumber(int number) {
    return BarType.forNumber(number);
  }
}
