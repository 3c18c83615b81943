/*
 * Adapts BarPeriod.forNumber to protobuf's EnumLiteMap lookup by numeric value.
 */
package app.messages;

import com.google.protobuf.Internal;

class BarPeriodLiteMap implements Internal.EnumLiteMap<BarPeriod> {
  @Override
  public BarPeriod findValueByNumber(int number) {
    return BarPeriod.forNumber(number);
  }
}
