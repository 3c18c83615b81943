/*
 * Turns a wire number into a MarketDataField constant by passing it to
 * MarketDataField.lookupByNumber.
 */
package app.messages;

class TradeFieldValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<MarketDataField> {
  @java.lang.Override
  public MarketDataField findValueByNumber(int number) {
    return MarketDataField.lookupByNumber(number);
  }
}
