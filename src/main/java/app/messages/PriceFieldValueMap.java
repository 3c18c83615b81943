package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of PriceField.forNumber unchanged; no default is supplied.
 */
class PriceFieldValueMap implements Internal.EnumLiteMap<PriceField> {
    @Override
    public PriceField findValueByNumber(int number) {
        return PriceField.forNumber(number);
    }
}
