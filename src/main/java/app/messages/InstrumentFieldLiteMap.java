/*
 * Bridges protobuf's EnumLiteMap to InstrumentField.forNumber, so numeric values resolve to
 * InstrumentField constants.
 */
package app.messages;

import com.google.protobuf.Internal;

class InstrumentFieldLiteMap implements Internal.EnumLiteMap<InstrumentField> {
  @Override
  public InstrumentField findValueByNumber(int number) {
    return InstrumentField.forNumber(number);
  }
}
