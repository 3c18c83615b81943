package app.messages;

import com.google.protobuf.Internal;

/**
 * Delegates to lookupNumber; protobuf treats a null result as an unknown number.
 */
class DurationMap implements Internal.EnumLiteMap<Duration2> {
  @Override
  public Duration2 findValueByNumber(int number) {
    return Duration2.lookupNumber(number);
  }
}
