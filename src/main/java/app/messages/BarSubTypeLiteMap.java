/*
 * Lets protobuf resolve numbers to BarSubType constants by delegating to BarSubType.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class BarSubTypeLiteMap implements Internal.EnumLiteMap<BarSubType> {
  @Override
  public BarSubType findValueByNumber(int number) {
    return BarSubType.forNumber(number);
  }
}
