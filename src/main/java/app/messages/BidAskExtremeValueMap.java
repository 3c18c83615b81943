/*
 * Turns a wire number into a BidAskExtreme constant by passing it to BidAskExtreme.lookupByNumber
 * and returning that result unchanged.
 */
package app.messages;

class BidAskExtremeValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<BidAskExtreme> {
  @java.lang.Override
  public BidAskExtreme findValueByNumber(int number) {
    return BidAskExtreme.lookupByNumber(number);
  }
}
