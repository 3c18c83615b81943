/*
 * Maps a wire number to its OrderMode constant by delegating to OrderMode.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class OrderModeMap implements Internal.EnumLiteMap<OrderMode> {
    @Override
    public OrderMode findValueByNumber(int number) {
        return OrderMode.forNumber(number);
    }
}
