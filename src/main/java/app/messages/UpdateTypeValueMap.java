/*
 * Turns a wire number into an UpdateType constant through UpdateType.lookupByNumber.
 */
package app.messages;

class UpdateTypeValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<UpdateType> {
  @java.lang.Override
  public UpdateType findValueByNumber(int number) {
    return UpdateType.lookupByNumber(number);
  }
}
