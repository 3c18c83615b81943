/*
 * Resolves numbers to RiskLimitType constants for protobuf by delegating to
 * RiskLimitType.fromNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class RiskLimitTypeLiteMap implements Internal.EnumLiteMap<RiskLimitType> {
  @Override
  public RiskLimitType findValueByNumber(int number) {
    return RiskLimitType.fromNumber(number);
  }
}
