package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of PriceType5.forNumber unchanged; no default is supplied.
 */
class PriceType5ValueMap implements Internal.EnumLiteMap<PriceType5> {
    @Override
    public PriceType5 findValueByNumber(int number) {
        return PriceType5.forNumber(number);
    }
}
