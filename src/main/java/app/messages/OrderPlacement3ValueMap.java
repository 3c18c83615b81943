package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of OrderPlacement3.forNumber unchanged; no default is supplied.
 */
class OrderPlacement3ValueMap implements Internal.EnumLiteMap<OrderPlacement3> {
    @Override
    public OrderPlacement3 findValueByNumber(int number) {
        return OrderPlacement3.forNumber(number);
    }
}
