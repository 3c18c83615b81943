/*
 * Supplies protobuf's EnumLiteMap for PriceField5 by delegating to PriceField5.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class PriceField5LiteMap implements Internal.EnumLiteMap<PriceField5> {
  @Override
  public PriceField5 findValueByNumber(int number) {
    return PriceField5.forNumber(number);
  }
}
