package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of PriceField2.forNumber unchanged; no default is supplied.
 */
class PriceField2Map implements Internal.EnumLiteMap<PriceField2> {
    @Override
    public PriceField2 findValueByNumber(int number) {
        return PriceField2.forNumber(number);
    }
}
