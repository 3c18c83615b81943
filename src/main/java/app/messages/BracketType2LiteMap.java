/*
 * Implements EnumLiteMap for BracketType2, turning each number lookup into BracketType2.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class BracketType2LiteMap implements Internal.EnumLiteMap<BracketType2> {
  @Override
  public BracketType2 findValueByNumber(int number) {
    return BracketType2.forNumber(number);
  }
}
