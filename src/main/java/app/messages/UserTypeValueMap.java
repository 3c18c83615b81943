/*
 * Turns a wire number into a UserType constant through UserType.lookupByNumber.
 */
package app.messages;

class UserTypeValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<UserType> {
  @java.lang.Override
  public UserType findValueByNumber(int number) {
    return UserType.lookupByNumber(number);
  }
}
