/*
 * Turns a wire number into a PriceLimitType constant by passing it to
 * PriceLimitType.lookupByNumber and returning the result.
 */
package app.messages;

class PriceLimitTypeValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<PriceLimitType> {
  @java.lang.Override
  public PriceLimitType findValueByNumber(int number) {
    return PriceLimitType.lookupByNumber(number);
  }
}
