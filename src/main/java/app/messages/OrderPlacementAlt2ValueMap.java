package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of OrderPlacementAlt2.forNumber unchanged; no default is supplied.
 */
class OrderPlacementAlt2ValueMap implements Internal.EnumLiteMap<OrderPlacementAlt2> {
    @Override
    public OrderPlacementAlt2 findValueByNumber(int number) {
        return OrderPlacementAlt2.forNumber(number);
    }
}
