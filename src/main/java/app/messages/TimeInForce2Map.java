/*
 * Lets protobuf code turn a wire number into a TimeInForce2 constant by delegating to
 * TimeInForce2.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class TimeInForce2Map implements Internal.EnumLiteMap<TimeInForce2> {
    @Override
    public TimeInForce2 findValueByNumber(int number) {
        return TimeInForce2.forNumber(number);
    }
}
