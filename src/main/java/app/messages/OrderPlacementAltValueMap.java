package app.messages;

import com.google.protobuf.Internal;

/**
 * Returns the result of OrderPlacementAlt.forNumber unchanged; no default is supplied.
 */
class OrderPlacementAltValueMap implements Internal.EnumLiteMap<OrderPlacementAlt> {
    @Override
    public OrderPlacementAlt findValueByNumber(int number) {
        return OrderPlacementAlt.forNumber(number);
    }
}
