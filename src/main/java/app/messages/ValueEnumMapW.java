package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of PriceType4.forNumber unchanged; no default is supplied.
 */
class ValueEnumMapW implements Internal.EnumLiteMap<PriceType4> {
    @Override
    public PriceType4 findValueByNumber(int number) {
        return PriceType4.forNumber(number);
    }
}
