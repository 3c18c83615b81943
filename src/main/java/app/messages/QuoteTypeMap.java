/*
 * Maps a wire number to its QuoteType constant by delegating to QuoteType.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class QuoteTypeMap implements Internal.EnumLiteMap<QuoteType> {
    @Override
    public QuoteType findValueByNumber(int number) {
        return QuoteType.forNumber(number);
    }
}
