/*
 * Turns a wire number into a UserTypeAlt constant through UserTypeAlt.lookupByNumber.
 */
package app.messages;

class UserTypeAltValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<UserTypeAlt> {
  @java.lang.Override
  public UserTypeAlt findValueByNumber(int number) {
    return UserTypeAlt.lookupByNumber(number);
  }
}
