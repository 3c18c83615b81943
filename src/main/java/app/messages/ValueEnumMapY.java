package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of Duration3.forNumber unchanged; no default is supplied.
 */
class ValueEnumMapY implements Internal.EnumLiteMap<Duration3> {
    @Override
    public Duration3 findValueByNumber(int number) {
        return Duration3.forNumber(number);
    }
}
