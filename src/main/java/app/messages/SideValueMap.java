/*
 * Resolves a wire number to a Side2 constant through Side2.lookupByNumber.
 */
package app.messages;

class SideValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<Side2> {
  @java.lang.Override
  public Side2 findValueByNumber(int number) {
    return Side2.lookupByNumber(number);
  }
}
