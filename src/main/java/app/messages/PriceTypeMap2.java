/*
 * Maps a wire number to its PriceType2 constant by delegating to PriceType2.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class PriceTypeMap2 implements Internal.EnumLiteMap<PriceType2> {
    @Override
    public PriceType2 findValueByNumber(int number) {
        return PriceType2.forNumber(number);
    }
}
