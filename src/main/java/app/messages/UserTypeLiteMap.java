/*
 * Supplies protobuf's EnumLiteMap for UserType2 by delegating to UserType2.fromNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class UserTypeLiteMap implements Internal.EnumLiteMap<UserType2> {
  @Override
  public UserType2 findValueByNumber(int number) {
    return UserType2.fromNumber(number);
  }
}
