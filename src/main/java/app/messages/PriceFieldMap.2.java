package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of PriceField.forNumber as is, with no default substituted.
 */
class PriceFieldMap implements Internal.EnumLiteMap<PriceField> {
    @Override
    public PriceField findValueByNumber(int number) {
        return PriceField.forNumber(number);
    }
}
