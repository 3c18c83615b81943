package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of PriceField4.forNumber unchanged; no default is supplied.
 */
class ValueEnumMapV implements Internal.EnumLiteMap<PriceField4> {
    @Override
    public PriceField4 findValueByNumber(int number) {
        return PriceField4.forNumber(number);
    }
}
