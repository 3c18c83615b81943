/*
 * Resolves numbers to EntitlementFlag constants for protobuf by delegating to
 * EntitlementFlag.fromNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class EntitlementFlagLiteMap implements Internal.EnumLiteMap<EntitlementFlag> {
  @Override
  public EntitlementFlag findValueByNumber(int number) {
    return EntitlementFlag.fromNumber(number);
  }
}
