package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of OrderPlacement4.forNumber unchanged; no default is supplied.
 */
class ValueEnumMapZ implements Internal.EnumLiteMap<OrderPlacement4> {
    @Override
    public OrderPlacement4 findValueByNumber(int number) {
        return OrderPlacement4.forNumber(number);
    }
}
