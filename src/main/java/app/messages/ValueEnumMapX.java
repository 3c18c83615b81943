package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of Condition2.forNumber unchanged; no default is supplied.
 */
class ValueEnumMapX implements Internal.EnumLiteMap<Condition2> {
    @Override
    public Condition2 findValueByNumber(int number) {
        return Condition2.forNumber(number);
    }
}
