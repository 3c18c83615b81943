/*
 * Resolves a wire number to its BracketType constant by delegating the lookup to
 * BracketType.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class BracketTypeMap implements Internal.EnumLiteMap<BracketType> {
    @Override
    public BracketType findValueByNumber(int number) {
        return BracketType.forNumber(number);
    }
}
